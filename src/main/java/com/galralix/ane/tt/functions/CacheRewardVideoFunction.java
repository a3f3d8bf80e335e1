/*
 * Starts at most one reward video load at a time for the calling context, and moves that context
 * through its reward video flags as the ad SDK's callbacks arrive, forwarding each stage to AIR as
 * a status event. A call sets loading; the load callback stores the ad and attaches its play
 * listener; the cached callback turns loading into ready. Closing the ad or an error clears both
 * flags, so the next call loads again.
 */
package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galralix.ane.tt.TTAdContext;
import com.galralix.ane.tt.TTAdExtension;

/**
 * Loads one reward video and tracks it through rewardVideoLoading and rewardVideoReady, as the
 * full video does.
 */
public class CacheRewardVideoFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        // The callbacks read TTAdExtension.context again when they fire, so they act on whichever
        // context called most recently, not necessarily this one.
        TTAdContext ad = TTAdExtension.context;
        String rewardVideoId = ad.getRewardVideoId();

        // A null id or a load in flight makes the call a no-op.
        if (rewardVideoId != null && !ad.rewardVideoLoading) {
            ad.rewardVideoLoading = true;
            // Cleared while loading, so an earlier ad that was ready is not reported as ready
            // during the new load.
            ad.rewardVideoReady = false;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
            // The ad native object is created from the calling context's activity, because this
            // base keeps none.
            TTAdSdk.getAdManager().createAdNative(context.getActivity()).loadRewardVideoAd(adSlot, adListener);
        }
        return null;
    }

    /**
     * One listener per function instance, reused across loads; it holds no state of its own.
     */
    private final TTAdNative.RewardVideoAdListener adListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            // Nothing is updated once the static context has been cleared.
            if (TTAdExtension.context == null) {
                return;
            }
            // Resets all state so the next call can retry.
            TTAdExtension.context.mttRewardVideoAd = null;
            TTAdExtension.context.rewardVideoLoading = false;
            TTAdExtension.context.rewardVideoReady = false;
            // The payload is the message, then the code: "timeout" and 5 give "timeout_5".
            TTAdExtension.dispatchStatusEventAsync("onRewardVideoLoadFail", message + "_" + code);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            if (TTAdExtension.context == null) {
                return;
            }
            // At this point the ad has been received but not yet cached, so loading stays true and
            // ready stays false.
            TTAdExtension.dispatchStatusEventAsync("onRewardVideoReceive", "onRewardVideoReceive");
            TTAdExtension.context.mttRewardVideoAd = ttRewardVideoAd;
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    TTAdExtension.dispatchStatusEventAsync("onRewardVideoShow", "onRewardVideoShow");
                }

                @Override
                public void onAdClose() {
                    TTAdExtension.context.rewardVideoLoading = false;
                    TTAdExtension.context.rewardVideoReady = false;
                    TTAdExtension.dispatchStatusEventAsync("onRewardVideoClosed", "onRewardVideoClosed");
                }

                @Override
                public void onVideoComplete() {
                    TTAdExtension.dispatchStatusEventAsync("onRewardVideoComplete", "onRewardVideoComplete");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    if (rewardVerify) {
                        // Only verified rewards are reported: "coin" and 10 give "coin_10".
                        TTAdExtension.dispatchStatusEventAsync("onRewardVideoRewarded", rewardName + "_" + rewardAmount);
                    }
                }
            });
        }

        @Override
        public void onRewardVideoCached() {
            if (TTAdExtension.context == null) {
                return;
            }
            // This is the only place the ad becomes ready to show.
            TTAdExtension.context.rewardVideoLoading = false;
            TTAdExtension.context.rewardVideoReady = true;
            TTAdExtension.dispatchStatusEventAsync("onRewardVideoCached", "onRewardVideoCached");
        }
    };
}
