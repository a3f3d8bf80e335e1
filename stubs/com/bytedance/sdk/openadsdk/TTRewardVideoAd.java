// Stand-in for the Pangle ad SDK's reward video: shows a placeholder, completes and grants the
// reward after a short play; its Close button reports onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

import standin.AdPlaceholder;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.show(activity, Color.rgb(200, 120, 0), "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
        listener.onAdShow();
        AdPlaceholder.later(AdPlaceholder.PLAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward");
            }
        });
    }
}
