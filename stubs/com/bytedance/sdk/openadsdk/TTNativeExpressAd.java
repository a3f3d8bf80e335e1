// Stand-in for the Pangle ad SDK's express ad (interstitial or banner): render gives a
// placeholder view (or fails for a size that is not positive), shown in a dialog or by the caller; it reports onAdShow once on screen, and
// its Close button reports onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdPlaceholder;

public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final float width;
    private final float height;
    private final View view;
    private AdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        view = AdPlaceholder.view(context, Color.rgb(120, 60, 200), "Close", new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAdDismiss();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(view, getInteractionType());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the Pangle SDK reports app download progress to this listener.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * This stub always gives the browser type, whereas the Pangle SDK returns the type carried by
     * the loaded ad.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        AdPlaceholder.later(0, new Runnable() {
            @Override
            public void run() {
                if (width > 0 && height > 0) {
                    listener.onRenderSuccess(view, width, height);
                } else {
                    listener.onRenderFail(view, "express view size not positive", 40016);
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Here destroy only dismisses a shown dialog; the Pangle SDK also releases the ad's resources.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
