// Stand-in for the Pangle ad SDK's full-screen video: shows a placeholder, completes after a
// short play; its Skip button reports onSkippedVideo before the end, then onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

import standin.AdPlaceholder;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean complete;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The download listener is dropped here, unlike in the Pangle SDK, which reports download
     * progress to it for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.show(activity, Color.rgb(0, 150, 80), "Skip", new Runnable() {
            @Override
            public void run() {
                if (!complete) {
                    complete = true;
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        });
        listener.onAdShow();
        AdPlaceholder.later(AdPlaceholder.PLAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (!complete) {
                    complete = true;
                    listener.onVideoComplete();
                }
            }
        });
    }
}
