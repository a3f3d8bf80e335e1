package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.qq.e.comm.managers.GDTAdSdk;
import com.galralix.ane.gdt.GDTExtension;

/**
 * Expects five string arguments in this order: appId, then splash, rewarded, full-screen and
 * interstitial position IDs. Fewer arguments throw.
 */
public class InitFunction extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		String appId = getStringFromFREObject(args[0]);
		String splashPosId = getStringFromFREObject(args[1]);
		String rewardedPosId = getStringFromFREObject(args[2]);
		String fullScreenPosId = getStringFromFREObject(args[3]);
		String interstitialPosId = getStringFromFREObject(args[4]);
		
		//保存各个广告的占位ID
		GDTExtension.context.setKeys(splashPosId, rewardedPosId, fullScreenPosId, interstitialPosId);
		
		// Position IDs are stored even without an appId. The SDK is initialised only when an appId
		// is given.
		if(appId != null) {
			//初始化广点通SDK
			GDTAdSdk.init(activity.getApplicationContext(), appId);
		}
		
		return null;
	}
}
