// Stand-in for the Pangle ad SDK's splash: a placeholder view that reports onAdShow once on
// screen, onAdSkip on its Skip button, and onAdTimeOver after a few seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdPlaceholder;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = AdPlaceholder.view(context, Color.rgb(230, 60, 60), "Skip", new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posted: the caller sets its listener right after it adds the view.
                AdPlaceholder.later(0, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(view, getInteractionType());
                    }
                });
                AdPlaceholder.later(AdPlaceholder.PLAY_MILLIS, new Runnable() {
                    @Override
                    public void run() {
                        if (!ended) {
                            ended = true;
                            listener.onAdTimeOver();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always gives the browser type, while the Pangle SDK returns the type of the loaded
     * splash ad.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * The listener is ignored in this stub, unlike the Pangle SDK, which reports download progress
     * to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
