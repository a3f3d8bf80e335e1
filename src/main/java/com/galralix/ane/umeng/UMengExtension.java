/*
 * Hands the AIR runtime its extension context and keeps the latest one in a static field for
 * dispatching status events.
 */
package com.galralix.ane.umeng;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class UMengExtension implements FREExtension {

	public static UMengContext context;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		context = new UMengContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}


	public static void dispatchStatusEventAsync(String code, String data) {

		// Reading the field once means a dispose between the check and the call cannot null it.
		UMengContext current = context;
		if(current != null) current.dispatchStatusEventAsync(code, data);

	}
}
