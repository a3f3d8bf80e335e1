package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galralix.ane.tt.TTAdExtension;

/**
 * args: appId, then the splash, banner, interstitial, reward video and full video code ids.
 */
public class InitFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);

        String appId = getStringFromFREObject(args[0]);
        // args[1] to args[5] are read unconditionally, so a call with fewer than six arguments
        // throws before anything is stored.
        TTAdExtension.context.setKey(getStringFromFREObject(args[1]), getStringFromFREObject(args[2]),
                getStringFromFREObject(args[3]), getStringFromFREObject(args[4]), getStringFromFREObject(args[5]));

        // The code ids are stored even without an appId; the SDK is initialised only with one.
        if (appId != null) {
            // The application context goes to the SDK, not the activity. Both callbacks are empty,
            // so the ActionScript side never learns whether init worked.
            TTAdSdk.init(context.getActivity().getApplicationContext(),
                    new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int code, String msg) {
                        }
                    });
        }
        return null;
    }
}
