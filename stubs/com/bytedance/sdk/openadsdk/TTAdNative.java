// Stand-in for the Pangle ad SDK's loader: a load with a code id delivers its ads through the
// listener on the main looper, an empty or null id gets onError, and a splash whose load outlasts
// its timeout gets onTimeout.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class TTAdNative {

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Runs onLoad once the load answers, or reports the empty code id. */
    private void load(final AdSlot slot, final ErrorListener listener, final Runnable onLoad) {
        // This stub can report only the fixed error passed here; the Pangle SDK also reports
        // network and no-fill failures through onError.
        AdPlaceholder.load(slot.getCodeId(), onLoad, () -> listener.onError(40006, "empty code id"));
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        // The timeout is decided up front, from the fixed placeholder load time, whereas the
        // Pangle SDK measures the real load; on a timeout this stub starts no load at all.
        if (AdPlaceholder.loadMillis > timeout) {
            AdPlaceholder.later(timeout, new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            });
            return;
        }
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(context, slot.getWidth(), slot.getHeight()));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                // Unlike the Pangle SDK, which reports caching once the video has downloaded, this
                // stub reports the load and the cache back to back.
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            @Override
            public void run() {
                // As with the full-screen video, caching is reported at once here rather than
                // after a download.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }
}
