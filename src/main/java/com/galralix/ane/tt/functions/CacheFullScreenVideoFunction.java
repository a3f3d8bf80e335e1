/*
 * Loads and caches a full-screen video ad through TTAdSdk, keeps the ad and its state flags on
 * TTAdExtension.context, and forwards each lifecycle step as a status event. call rejects a
 * request that has no id or arrives while a load is running. It sets fullVideoLoading and then
 * starts loadAd, and the listener callbacks clear that flag again on error, on caching, on close
 * or on skip. This code only stores the loaded ad in mttFullVideoAd and sets fullVideoReady once
 * the video is cached; it never starts playback.
 */
package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galralix.ane.tt.TTAdExtension;

public class CacheFullScreenVideoFunction extends BaseFunction {
    /**
     * Ad loader created anew by each call that starts a load. loadAd reads it, and the close
     * callback sets it to null.
     */
    private TTAdNative mTTAdNative;
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);

        String fullVideoId = TTAdExtension.context.getFullVideoId ();

        // While fullVideoLoading is true, repeated calls return null without sending a second
        // request.
        if (fullVideoId != null && !TTAdExtension.context.fullVideoLoading) {

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getActivity());
            // The flags are set before loadAd so a call that arrives during the request fails the
            // guard above. fullVideoReady is reset because a previously cached ad no longer counts
            // as ready.
            TTAdExtension.context.fullVideoLoading = true;
            TTAdExtension.context.fullVideoReady = false;

            loadAd(  fullVideoId );

        }
        return null;
    }

    private void loadAd(String codeId){

        // The slot gets only the code id and a fixed 500 x 500 express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500,500)
                .build();

        mTTAdNative.loadFullScreenVideoAd ( adSlot, new TTAdNative.FullScreenVideoAdListener(){

            @Override
            public void onError(int code, String message){
                // Each load callback returns early when the extension context is gone, because
                // every branch below writes to it.
                if (TTAdExtension.context == null) {
                    return;
                }

                TTAdExtension.context.mttFullVideoAd = null;
                TTAdExtension.context.fullVideoLoading = false;
                TTAdExtension.context.fullVideoReady = false;

                // The failure payload joins the message and the code with an underscore, e.g.
                // message "timeout" and code 40 give "timeout_40".
                TTAdExtension.dispatchStatusEventAsync( "onFullVideoLoadFail",  message + "_" + code );
            }

            @Override
            public void onFullScreenVideoAdLoad( TTFullScreenVideoAd ttFullVideoAd ){
                if (TTAdExtension.context == null) {
                    return;
                }

                // Receipt is reported before the ad is stored and before the video is cached.
                // Readiness waits for one of the onFullScreenVideoCached overloads.
                TTAdExtension.dispatchStatusEventAsync( "onFullVideoReceive",  "onFullVideoReceive" );

                TTAdExtension.context.mttFullVideoAd = ttFullVideoAd;

                ttFullVideoAd.setFullScreenVideoAdInteractionListener( new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoShow",  "onFullVideoShow" );
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoClicked",  "onFullVideoClicked" );
                    }

                    @Override
                    public void onAdClose() {

                        // Closing drops the loader and clears both flags so the next call can
                        // start a fresh load. mttFullVideoAd is left as it is.
                        mTTAdNative = null;
                        TTAdExtension.context.fullVideoLoading = false;
                        TTAdExtension.context.fullVideoReady = false;

                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoClosed",  "onFullVideoClosed" );

                    }

                    @Override
                    public void onVideoComplete() {

                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoComplete",  "onFullVideoComplete" );
                        // Completion is reported as two events, complete followed by rewarded.
                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoRewarded",  "onFullVideoRewarded" );

                    }

                    @Override
                    public void onSkippedVideo() {

                        // Skipping resets the flags the way a close does but keeps mTTAdNative.
                        TTAdExtension.context.fullVideoLoading = false;
                        TTAdExtension.context.fullVideoReady = false;

                        TTAdExtension.dispatchStatusEventAsync( "onFullVideoSkipped",  "onFullVideoSkipped" );

                    }
                });

                // Every download callback is empty, so no download events reach the extension.
                ttFullVideoAd.setDownloadListener( new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive( long totalBytes, long currBytes, String fileName, String appName ) {
                    }

                    @Override
                    public void onDownloadPaused( long totalBytes, long currBytes, String fileName, String appName ) {
                    }

                    @Override
                    public void onDownloadFailed( long totalBytes, long currBytes, String fileName, String appName ) {
                    }

                    @Override
                    public void onDownloadFinished( long totalBytes, String fileName, String appName ) {
                    }

                    @Override
                    public void onInstalled( String fileName, String appName ) {
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached(){
                if (TTAdExtension.context == null) {
                    return;
                }
                //视频资源缓存成功
                TTAdExtension.context.fullVideoLoading = false;
                TTAdExtension.context.fullVideoReady = true;

                TTAdExtension.dispatchStatusEventAsync( "onFullVideoCached",  "onFullVideoCached" );
            }

            // Both cached overloads do the same work, so readiness is set whichever one the SDK
            // invokes.
            @Override
            public void onFullScreenVideoCached( TTFullScreenVideoAd ttFullVideoAd ){
                if (TTAdExtension.context == null) {
                    return;
                }

                TTAdExtension.context.fullVideoLoading = false;
                TTAdExtension.context.fullVideoReady = true;

                TTAdExtension.dispatchStatusEventAsync( "onFullVideoCached",  "onFullVideoCached" );
            }

        });

    }

}
