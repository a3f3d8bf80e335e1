/*
 * Starts loading a full-screen video ad when a full-screen unit ID is set and no such ad is held,
 * storing it in the shared context with its ready flag cleared. The listener sets the flag on
 * receive or video cache, destroys the ad on failure or close so a later call can load again, and
 * forwards each event as a status event.
 */
package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.gdt.StrUtils;

/**
 * 缓存全屏视频
 */
public class CacheFullScreenFunction extends BaseFunction {

    private UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            GDTExtension.context.isFadReady = true;
            GDTExtension.dispatchStatusEventAsync("onFullVideoReceive", "");
        }

        @Override
        public void onVideoCached() {
            GDTExtension.context.isFadReady = true;
            GDTExtension.dispatchStatusEventAsync("onFullVideoCached", "");
        }

        @Override
        public void onNoAD(AdError adError) {
            GDTExtension.context.destroyFad();
            // The failure payload is built by StrUtils.msgToStr from the SDK error code and
            // message.
            GDTExtension.dispatchStatusEventAsync("onFullVideoLoadFail", StrUtils.msgToStr(adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
            GDTExtension.dispatchStatusEventAsync("onFullVideoShow", "");
        }

        @Override
        public void onADExposure() {
            GDTExtension.dispatchStatusEventAsync("onFullVideoExposure", "");
        }

        @Override
        public void onADClicked() {
            GDTExtension.dispatchStatusEventAsync("onFullVideoClicked", "");
        }

        @Override
        public void onADLeftApplication() {
            GDTExtension.dispatchStatusEventAsync("onFullVideoLeftApp", "");
        }

        @Override
        public void onADClosed() {
            GDTExtension.context.destroyFad();
            GDTExtension.dispatchStatusEventAsync("onFullVideoClosed", "");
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

        // super.call runs first; the activity used below is inherited from BaseFunction.
        super.call(context, args);
        String poid = GDTExtension.context.getFadId();
        UnifiedInterstitialAD fad = GDTExtension.context.fad;

        // Skips when no ID was set or an ad is already loading or waiting, so repeated calls do
        // not start duplicate loads.
        if (poid != null && fad == null) {
            UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, poid, adListener);
            // Autoplay is not muted, so the video plays with sound.
            ad.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
            ad.loadFullScreenAD();
            GDTExtension.context.fad = ad;
            // Stays false until onADReceive or onVideoCached sets it.
            GDTExtension.context.isFadReady = false;
        }

        return null;
    }
}
