/*
 * Loads an interstitial express ad at a size given by the caller, renders it, and keeps the ad and
 * its state flags on TTAdExtension.context. call rejects a request that has no id or arrives while
 * a load is running. Otherwise it destroys any ad held from before, sets interstitialLoading and
 * starts loadExpressAd. The load listener keeps the first returned ad, attaches interaction
 * callbacks through bindAdListener and calls render. interstitialReady becomes true only after a
 * successful render, and interstitialLoading is cleared on load error, empty result, render
 * failure, render success or dismissal.
 */
package com.galralix.ane.tt.functions;

import android.app.Activity;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galralix.ane.tt.TTAdExtension;

import java.util.List;

public class CacheInterstitialFunction extends BaseFunction {

    private TTAdNative mTTAdNative;
    /**
     * Taken from the FRE context on each accepted call and used only to create the loader.
     */
    private Activity activity;
    /**
     * Private and only ever set to true, so after the first active download it stays true for the
     * life of this function object.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);

        String interstitialId = TTAdExtension.context.getInterstitialId ();

        if (interstitialId != null && !TTAdExtension.context.interstitialLoading) {

            activity = context.getActivity();

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            // args[0] and args[1] are read as doubles and narrowed to float for the express view
            // size, e.g. 600.0 and 400.0 become 600f by 400f. Both arguments must be present, or
            // indexing args throws.
            float width = (float) getDoubleFromFREObject(args[0]);
            float height = (float) getDoubleFromFREObject(args[1]);


            // The previous ad is released before a new load can replace it.
            if ( TTAdExtension.context.interstitalTTAd != null ) {
                TTAdExtension.context.interstitalTTAd.destroy();
                TTAdExtension.context.interstitalTTAd = null;
            }
            // Setting interstitialLoading before the request makes later calls fail the guard
            // until a callback clears it.
            TTAdExtension.context.interstitialLoading = true;
            TTAdExtension.context.interstitialReady = false;

            loadExpressAd( interstitialId, width, height );
        }
        return null;
    }

    private void loadExpressAd(String codeId, float mExpressViewWidth, float mExpressViewHeight){
        // One ad is requested, with the caller's size as the accepted express view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId( codeId )
                .setAdCount( 1 )
                .setExpressViewAcceptedSize( mExpressViewWidth, mExpressViewHeight )
                .build();

        mTTAdNative.loadInteractionExpressAd( adSlot,  new TTAdNative.NativeExpressAdListener(){

            @Override
            public void onError(int code, String message) {
                if (TTAdExtension.context == null) {
                    return;
                }

                TTAdExtension.context.interstitialLoading = false;
                TTAdExtension.context.interstitialReady = false;

                // The payload is message_code, e.g. message "no fill" and code 20001 give "no
                // fill_20001".
                TTAdExtension.dispatchStatusEventAsync( "onInterstitialFailedReceive", message + "_" + code );
            }

            @Override
            public void onNativeExpressAdLoad( List<TTNativeExpressAd> list) {
                if (TTAdExtension.context == null) {
                    return;
                }

                // An empty result clears interstitialLoading, so a later call can load again.
                if (list == null || list.size() == 0) {
                    TTAdExtension.context.interstitialLoading = false;
                    return;
                }
                // Only the first ad is kept when more are returned. Listeners are bound before
                // render so they are in place when rendering runs.
                TTAdExtension.context.interstitalTTAd =  list.get(0);

                bindAdListener(TTAdExtension.context.interstitalTTAd);

                TTAdExtension.context.interstitalTTAd.render();

                // Receipt is reported right after render is requested, but readiness waits for
                // onRenderSuccess.
                TTAdExtension.dispatchStatusEventAsync( "onInterstitialReceive", "onInterstitialReceive" );

            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ttAd){
        ttAd.setExpressInteractionListener( new TTNativeExpressAd.AdInteractionListener(){

            @Override
            public void onAdDismiss(){
                // Dismissal destroys the stored ad through the context field, not through ttAd,
                // and clears both flags so the next call starts from an empty state.
                TTAdExtension.context.interstitalTTAd.destroy();
                TTAdExtension.context.interstitalTTAd = null;

                TTAdExtension.context.interstitialLoading = false;
                TTAdExtension.context.interstitialReady = false;
                TTAdExtension.dispatchStatusEventAsync( "onInterstitialDismiss",  "onInterstitialDismiss" );
            }

            @Override
            public void onAdClicked(View view, int type){

                TTAdExtension.dispatchStatusEventAsync( "onInterstitialClicked",  "onInterstitialClicked" );
            }

            @Override
            public void onAdShow(View view, int type){

                TTAdExtension.dispatchStatusEventAsync( "onInterstitialPresent",  "onInterstitialPresent" );
            }

            @Override
            public void onRenderFail(View view, String msg, int code){

                // A render failure reports message_code and clears interstitialLoading, so a later
                // call can load again.
                TTAdExtension.context.interstitialLoading = false;
                TTAdExtension.dispatchStatusEventAsync( "onInterstitialFailedRender",  msg + "_" + code );
            }

            @Override
            public void onRenderSuccess(View view, float width, float height){

                TTAdExtension.dispatchStatusEventAsync( "onInterstitialRender",  "onInterstitialRender" );

                // Only a successful render marks the interstitial ready, so loading ends here
                // rather than when the ad arrives.
                TTAdExtension.context.interstitialLoading = false;
                TTAdExtension.context.interstitialReady = true;
            }
        });

        // only download-type ads get a download listener
        if (ttAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }

        // Of these download callbacks only onDownloadActive does anything: it sets
        // mHasShowDownloadActive on its first call.
        ttAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }

        });
    }

}
