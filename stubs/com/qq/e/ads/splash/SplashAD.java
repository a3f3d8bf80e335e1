// Stand-in for the GDT ad SDK's splash: with a position id it fills the container it is given
// with a placeholder, reports loaded, present and exposure, and dismisses itself after a few
// seconds or on its Skip button; an empty id gets onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class SplashAD {

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdPlaceholder.load(posId, () -> {
            final Runnable dismiss = () -> {
                if (!dismissed) {
                    dismissed = true;
                    container.removeAllViews();
                    listener.onADDismissed();
                }
            };
            View view = AdPlaceholder.view(context, Color.rgb(230, 60, 60), "Skip", dismiss);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            // Ticks only once, with the full play time, whereas the SDK ticks through the
            // countdown.
            listener.onADTick(AdPlaceholder.PLAY_MILLIS);
            AdPlaceholder.later(AdPlaceholder.PLAY_MILLIS, dismiss);
        }, () -> listener.onNoAD(AdError.noPosId()));
    }
}
