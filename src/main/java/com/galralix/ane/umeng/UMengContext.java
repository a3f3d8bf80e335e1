package com.galralix.ane.umeng;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics start at launch through InitManager; the ActionScript side calls no UMeng function.
 */
public class UMengContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new empty map on every call, so no FREFunction is ever registered.
		return new HashMap<String, FREFunction>();
	}

	@Override
	public void dispose() {
		// Clears the static reference the extension holds to a context.
		UMengExtension.context = null;
	}
}
