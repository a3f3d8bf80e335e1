package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.tt.TTAdExtension;

/**
 * Shows the cached reward video on the AIR activity; does nothing until it is ready.
 */
public class ShowRewardVideoFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        // Only the ready flag is checked, so the ad object must be set whenever the flag is true.
        if (TTAdExtension.context.rewardVideoReady) {
            TTAdExtension.context.mttRewardVideoAd.showRewardVideoAd(context.getActivity());
        }
        return null;
    }
}
