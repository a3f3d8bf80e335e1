/*
 * Extension entry point that keeps the latest context in a static field, replaced on each
 * createContext, and forwards status events to it. Events are dropped when no context exists.
 */
package com.galralix.ane.tt;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class TTAdExtension implements FREExtension {
	
	public static TTAdContext context;
	
	@Override
	public FREContext createContext(String contextType) {
		context = new TTAdContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {
		
	}
	
	/**
	 * Dispatch一个事件返回给Flash。
	 * 
	 * @param type
	 *            事件类型
	 * @param msg
	 *            事件说明
	 */
	public static void dispatchStatusEventAsync(String type, String msg) {
		TTAdContext context = TTAdExtension.context;
		if(context != null) {
			context.dispatchStatusEventAsync(type, msg);
		}
	}
}
