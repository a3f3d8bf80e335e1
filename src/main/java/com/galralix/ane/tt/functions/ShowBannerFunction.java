/*
 * Loads one express banner with the stored banner code id. Once it renders, the banner is placed
 * bottom-centred in a full-size RelativeLayout laid over the AIR activity. The container and its
 * bannerIsInit flag live on the shared TTAdContext, so the container is made once and reused. Each
 * call runs hideBanner and then asks the SDK for a new ad. Load and interaction callbacks report
 * to ActionScript through status events. The rendered view is stored as bannerView, where a later
 * hideBanner or dismiss can reach it.
 */
package com.galralix.ane.tt.functions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galralix.ane.tt.TTAdContext;
import com.galralix.ane.tt.TTAdExtension;

import java.util.List;

/**
 * Loads an express banner at the size in args[0] and args[1] and shows it at the bottom of the AIR
 * activity, replacing the banner shown before.
 */
public class ShowBannerFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        TTAdContext ad = TTAdExtension.context;
        String bannerId = ad.getBannerId();
        // Without a banner id stored by InitFunction's setKey, nothing is loaded and no event is
        // sent.
        if (bannerId == null) {
            return null;
        }
        Activity activity = context.getActivity();
        // The container is added over the AIR activity once and reused for later banners.
        if (!ad.bannerIsInit) {
            ad.TTContainer = new RelativeLayout(activity);
            activity.addContentView(ad.TTContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ad.bannerIsInit = true;
        }
        // Runs before the new load is requested, so the banner from an earlier call is dealt with
        // before the new view joins the same container.
        ad.hideBanner();

        // Width and height arrive as ActionScript Numbers and are narrowed to float, for example
        // 600.0 and 90.0. Only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setAdCount(1)
                .setExpressViewAcceptedSize((float) getDoubleFromFREObject(args[0]), (float) getDoubleFromFREObject(args[1]))
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                TTAdExtension.dispatchStatusEventAsync("onBannerFailedReceive", message + "_" + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The context can be disposed while the load is pending. A null context, a null
                // list or an empty list ends the callback silently, without an event.
                if (TTAdExtension.context == null || list == null || list.size() == 0) {
                    return;
                }
                TTAdExtension.context.bannerTTAd = list.get(0);
                // The interaction listener is attached before render(), so the render success or
                // failure callback has a receiver.
                bindAdListener(TTAdExtension.context.bannerTTAd);
                TTAdExtension.context.bannerTTAd.render();
                TTAdExtension.dispatchStatusEventAsync("onBannerReceive", "onBannerReceive");
            }
        });
        return null;
    }

    private void bindAdListener(TTNativeExpressAd ttAd) {
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdDismiss() {
                TTAdExtension.context.hideBanner();
                TTAdExtension.dispatchStatusEventAsync("onBannerDismiss", "onBannerDismiss");
            }

            @Override
            public void onAdClicked(View view, int type) {
                TTAdExtension.dispatchStatusEventAsync("onBannerClicked", "onBannerClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                TTAdExtension.dispatchStatusEventAsync("onBannerPresent", "onBannerPresent");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                TTAdExtension.dispatchStatusEventAsync("onBannerFailedRender", msg + "_" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The SDK reports the rendered size as floats, and the casts truncate it to whole
                // pixels; 359.7 becomes 359.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                TTAdExtension.context.bannerView = view;
                // The view goes into the reused container only after rendering succeeds, so a
                // failed render adds nothing.
                TTAdExtension.context.TTContainer.addView(view, params);
                TTAdExtension.dispatchStatusEventAsync("onBannerRender", "onBannerRender");
            }
        });
    }
}
