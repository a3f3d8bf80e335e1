// Stand-in for the GDT ad SDK's interstitial and full-screen ad: a load with a position id fills
// through the listener on the main looper, an empty id gets onNoAD; show puts up a placeholder
// whose Close button reports onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Stored but never applied here, unlike the SDK, which applies it to its video ads.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        AdPlaceholder.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        }, () -> listener.onNoAD(AdError.noPosId()));
    }

    public void show() {
        show(activity, Color.rgb(0, 120, 200));
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, Color.rgb(0, 150, 80));
    }

    private void show(Activity on, int colour) {
        if (!loaded || dialog != null) {
            return;
        }
        dialog = AdPlaceholder.show(on, colour, "Close", new Runnable() {
            @Override
            public void run() {
                dialog = null;
                listener.onADClosed();
            }
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        loaded = false;
    }
}
