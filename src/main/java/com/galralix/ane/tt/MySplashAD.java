/*
 * Reads an ad configuration JSON to find this SDK's app ID and splash position ID, initializes the
 * SDK with that app ID, and loads a splash ad into a container passed in by the caller. State
 * lives in one static instance made by the first init call. While the ad loads, it reaches a
 * SplashActivity class in another package through reflection to set its timeout and its dismiss
 * and showing flags. Load results and interactions become status events, and a timeout, skip,
 * time-over or missing view finishes the activity.
 */
package com.galralix.ane.tt;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class MySplashAD {
    private static MySplashAD instance;

    private Activity splashActivity;
    private FrameLayout adContainer;
    private String splash;
    private String appId;
    private boolean isExpress=false;

    /**
     * Only the first call builds the instance; the activity, JSON and container from any later
     * call are ignored.
     */
    public static void init(Activity activity,JSONObject json,FrameLayout splashContainer){
        if(instance==null){
            instance=new MySplashAD();
            instance.initAD(activity, json, splashContainer);
        }
    }
    private void initAD(Activity activity,JSONObject json,FrameLayout splashContainer){
        splashActivity=activity;

            try {

                // Defaults to 1, so without testModel any entry passes the test check. With
                // testModel, the value stored under the channel's name decides: channel "a" with
                // testModel {"a":0} gives 0, and the tt IDs are skipped.
                int testState = 1;

                if (json.has("testModel")) {
                    String channel = json.getString("channel");
                    testState = json.getJSONObject("testModel").getInt(channel);
                }
                JSONArray ads = json.getJSONArray("ads");

                boolean splashRequested = false;
                // Entries are read in order up to the first whose platform is "tt". An earlier
                // entry with state above zero and a splash key sets splashRequested, which stops
                // the tt splash ID from being read.
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject adObj = ads.getJSONObject(i);
                    int state = adObj.getInt("state");
                    String platform = adObj.getString("platform");
                    if (platform.equals("tt")) {
                        if (testState > 0 && state > 0) {
                            if (adObj.has("appId")) {
                                appId = adObj.getString("appId");
                            }
                            if(!splashRequested && adObj.has("splash")){//获取开屏广告
                                splash=adObj.getString("splash");
                            }
                        }
                        // The loop stops at the first tt entry whether or not its states passed,
                        // so any later tt entry is never read.
                        break;
                    }

                    else if(state>0){
                        // 排在前面的平台已配置开屏广告时，不再请求本平台的开屏广告
                        if(!splashRequested && adObj.has("splash")){
                            splashRequested=true;
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed config is only logged; fields already set stay, and initAD still
                // runs with them.
                e.printStackTrace();
            }
        initAD(splashContainer);
    }
    private void initAD(FrameLayout splashContainer){
        // Without an app ID, the SDK is not initialized and no splash is requested.
        if(appId==null){
            return;
        }
        TTAdSdk.init(splashActivity.getApplicationContext(),
                      new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .allowShowNotify(true)//是否允许sdk展示通知栏提示
                        .debug(false)//测试阶段打开，可以通过日志排查问题，上线时去除该调用 
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)//允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .needClearTaskReset()
                        .build(),new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {


                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
        // The splash is requested right after init is called, not from the success callback.
        showAD(splashContainer);
    }
    private void showAD(FrameLayout splashContainer){
        if(splash==null)return;
        // The entry activity gets a 7000 ms timeout and is told it may not dismiss the splash yet;
        // onError later allows dismissal.
        setTimeout(7000);
        setCanDismissSplash(false);
        adContainer=splashContainer;
        // isExpress is never reassigned from false, so the slot asks for a 1080 by 1920 image. The
        // last argument is a 5000 ms load timeout given to the SDK.
        TTAdSdk.getAdManager().createAdNative(splashActivity.getApplicationContext()).loadSplashAd(
                isExpress?new AdSlot.Builder()
                .setCodeId(splash) //广告位id
                .setExpressViewAcceptedSize(1080,1920)
                .build():
                new AdSlot.Builder()
                        .setCodeId(splash) //广告位id
                        .setImageAcceptedSize(1080, 1920)
                        .build(), adListener, 5000);

    }
    /**
     * Finishes the activity passed to init and tells ActionScript that the splash was dismissed.
     */
    private void goToMainActivity(){
        splashActivity.finish();
        TTAdExtension.dispatchStatusEventAsync("onSplashDismiss", "onSplashDismiss");
    }

    private void setTimeout(int time){
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity","setTimeout",time);
    }
    private void setIsSplashADShowing(boolean state){
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity","setIsSplashADShowing",state?1:0);
    }
    private void setCanDismissSplash(boolean state){
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity","setCanDismissSplash",state?1:0);
    }
    /**
     * Looks up a public static method that takes one int and calls it. Booleans are passed as 1 or
     * 0. Any failure to find or call the method is printed and then ignored.
     */
    private void invokeStaticMethod(String name, String methodName,int param){
        try {
            Class cls = Class.forName(name);
            Method method = cls.getMethod(methodName,int.class);
            method.invoke(cls,param);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    TTAdNative.SplashAdListener adListener=new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int code, String message) {
            // On error, the entry activity is only told that it may dismiss the splash; this class
            // does not finish it here.
            setCanDismissSplash(true);
            TTAdExtension.dispatchStatusEventAsync("onSplashFailedReceive", message+"_"+code);
        }


        @Override
        public void onTimeout() {
            goToMainActivity();
            TTAdExtension.dispatchStatusEventAsync("onSplashFailedReceive", "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            TTAdExtension.dispatchStatusEventAsync("onSplashReceive", "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
            // onSplashReceive is sent before the null check, so it also goes out when ad is null.
            if (ad == null) {
                goToMainActivity();
                return;
            } //添加View
            View view=ad.getSplashView();
            if(view!=null) {
                MySplashAD.this.setIsSplashADShowing(true);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }else{
                goToMainActivity();
            }

// 设置SplashView的交互监听器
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

        }
    };

    protected void showTip(String str){
        Toast.makeText(splashActivity.getApplicationContext(),str,Toast.LENGTH_SHORT).show();
    }
}
