/*
 * Activity that shows a splash ad full screen over an empty vertical layout. It reads the position
 * ID, express flag and express view size from the intent that started it. onCreate loads the ad
 * once and also schedules a 5000 ms check that leaves if no load callback has fired by then. Load
 * results and interactions are sent to ActionScript as status events. The exit paths go through
 * goToMainActivity, which clears the container, sends onSplashDismiss and finishes.
 */
package com.galralix.ane.tt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashActivity extends Activity {

    private FrameLayout mSplashContainer;

    private TTAdNative mTTAdNative;

    /**
     * Set by each load callback; the delayed check reads it to decide whether to leave.
     */
    private boolean mHasLoaded;

    private Handler handler =null;

    private final int adTimeOut=5000;

    /**
     * Set once the activity stops, so coming back to it ends the splash instead of showing it
     * again.
     */
    private boolean mForceGoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getMainView());
        // The container is added on top of the main view and fills the window, so the ad view
        // covers the layout.
        mSplashContainer = new FrameLayout(this);
        addContentView(mSplashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // Missing extras fall back to non-express and an express size of 1080 by 1920.
        loadSplashAd(getIntent().getStringExtra("splashID"),getIntent().getBooleanExtra("isExpress",false),getIntent().getIntExtra("expressViewWidth",1080),getIntent().getIntExtra("expressViewHeight",1920));

        handler = new Handler();
        // Runs on the main thread after adTimeOut and does nothing if any load callback has
        // already fired.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mHasLoaded) {
                    goToMainActivity();//若开屏广告未在规定时间内加载出来，则跳过开屏广告
                }
            }
        }, adTimeOut);

    }

    @Override
    protected void onResume() {
        // Checked before super.onResume, so resuming after onStop finishes the splash; the first
        // resume after onCreate sees false.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(String codeID, boolean express, int expressViewWidth, int expressViewHeight) {
        AdSlot adSlot;
        // Express slots use the size from the intent; other slots always ask for a 1080 by 1920
        // image.
        if(express){
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeID) //广告位id
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        }else{
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeID) //广告位id
                    .setImageAcceptedSize(1080, 1920).build();
        }
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                mHasLoaded = true;
                TTAdExtension.dispatchStatusEventAsync("onSplashFailedReceive", message+"_"+code);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                TTAdExtension.dispatchStatusEventAsync("onSplashFailedReceive", "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                TTAdExtension.dispatchStatusEventAsync("onSplashReceive", "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                // Set before the null check, so in both cases the delayed check will not act.
                mHasLoaded = true;
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view=ad.getSplashView();
                if(view!=null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                }else{
                    goToMainActivity();
                }
                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        TTAdExtension.dispatchStatusEventAsync("onSplashClicked", "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        TTAdExtension.dispatchStatusEventAsync("onSplashShow", "\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a");
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // Only download-type ads get this listener, and only onDownloadActive does
                // anything: it sets hasShow on its first call.
                if(ad.getInteractionType()== TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                    });
                }

            }
        }, adTimeOut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes all pending callbacks, including the delayed timeout check, so
            // it cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void goToMainActivity() {
        // Clears the ad view, reports dismissal and then finishes; several callbacks and onResume
        // can call it.
        mSplashContainer.removeAllViews();
        TTAdExtension.dispatchStatusEventAsync("onSplashDismiss", "退出开屏");
        finish();

    }
    /**
     * Builds an empty, full-size vertical layout that is used only as the base content view.
     */
    private LinearLayout getMainView(){
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(param);
        return ll;
    }

}
