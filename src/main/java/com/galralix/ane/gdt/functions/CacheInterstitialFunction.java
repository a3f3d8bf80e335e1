/*
 * Starts loading an interstitial ad when an interstitial unit ID is set and none is held, storing
 * it in the shared context with isIadReady cleared. Its listener marks the ad ready on receive or
 * video cache, destroys it on failure or close so the next call loads afresh, and reports every
 * event through GDTExtension.
 */
package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;

/**
 * 缓存插屏广告
 */
public class CacheInterstitialFunction extends BaseFunction {

    private UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            GDTExtension.context.isIadReady = true;
            GDTExtension.dispatchStatusEventAsync("onInterstitialReceive", "");
        }

        @Override
        public void onVideoCached() {
            GDTExtension.context.isIadReady = true;
            GDTExtension.dispatchStatusEventAsync("onInterstitialCached", "");
        }

        @Override
        public void onNoAD(AdError adError) {
            // Unlike the full-screen failure event, this one carries an empty payload; the error
            // code and message are not passed on.
            GDTExtension.context.destroyIad();
            GDTExtension.dispatchStatusEventAsync("onInterstitialFailedReceive", "");
        }

        @Override
        public void onADOpened() {
            GDTExtension.dispatchStatusEventAsync("onInterstitialShow", "");
        }

        @Override
        public void onADExposure() {
            GDTExtension.dispatchStatusEventAsync("onInterstitialExposure", "");
        }

        @Override
        public void onADClicked() {
            GDTExtension.dispatchStatusEventAsync("onInterstitialClicked", "");
        }

        @Override
        public void onADLeftApplication() {
            GDTExtension.dispatchStatusEventAsync("onInterstitialLeftApp", "");
        }

        @Override
        public void onADClosed() {
            GDTExtension.context.destroyIad();
            GDTExtension.dispatchStatusEventAsync("onInterstitialDismiss", "");
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }

    };

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        super.call(context, args);
        String poid = GDTExtension.context.getIadId();
        UnifiedInterstitialAD iad = GDTExtension.context.iad;

        // Same guard as the full-screen cache: a null ID or an existing ad makes the call a no-op
        // that returns null.
        if (poid != null && iad == null) {
            UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, poid, adListener);
            // loadAD is the interstitial load, as opposed to loadFullScreenAD used for the
            // full-screen unit.
            ad.loadAD();
            GDTExtension.context.iad = ad;
            GDTExtension.context.isIadReady = false;
        }

        return null;
    }
}
