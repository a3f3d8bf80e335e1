/*
 * Reads an ad configuration JSON, takes the app ID and splash unit ID from the gdt platform entry,
 * initializes the ad SDK and shows a splash ad in a full-size container added to the given layout.
 * init builds a singleton, so only the first call does any work. Splash state is pushed to
 * com.galralix.ane.entry.SplashActivity through reflected static int setters, and splash events go
 * out as status events through GDTExtension.
 */
package com.galralix.ane.gdt;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class MySplashAD {
    /**
     * Set by the first init and never cleared, so later init calls are ignored.
     */
    private static MySplashAD instance;
    private Activity splashActivity;

    private String appId; //应用ID
    private String splash; //开屏ID

    /**
     * Dismissal finishes the hosting activity; a missing ad first marks the splash as not showing
     * and dismissable, then reports the error.
     */
    private SplashADListener adListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            goToMainActivity();
        }

        @Override
        public void onNoAD(AdError error) {
            setIsSplashADShowing(false);
            setCanDismissSplash(true);
            GDTExtension.dispatchStatusEventAsync("onSplashFailedReceive", StrUtils.msgToStr(error.getErrorCode(), error.getErrorMsg()));
        }

        @Override
        public void onADPresent() {
            GDTExtension.dispatchStatusEventAsync("onSplashShow", "");
        }

        @Override
        public void onADClicked() {
            GDTExtension.dispatchStatusEventAsync("onSplashClicked", "");
        }

        @Override
        public void onADTick(long millisLeft) {

        }

        @Override
        public void onADExposure() {
            GDTExtension.dispatchStatusEventAsync("onSplashExposure", "");
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            setIsSplashADShowing(true);
            GDTExtension.dispatchStatusEventAsync("onSplashReceive", "");
        }
    };


    //初始化
    public static void init(Activity splashActivity, JSONObject sdkConfig, FrameLayout parentView) {
        if (instance == null) {
            instance = new MySplashAD();
            instance.initAD(splashActivity, sdkConfig,parentView);
        }
    }

    private void initAD(Activity splashActivity, JSONObject sdkConfig, FrameLayout parentView) {
        this.splashActivity = splashActivity;
        try {
            // Defaults to 1 so that without a testModel object the gdt entry is used; with one,
            // the int under the current channel key decides, and 0 or less leaves appId and splash
            // null.
            int testModel = 1; //测试模式 1 正常模式
            if (sdkConfig.has("testModel")) { //是否为测试模式
                String channel = sdkConfig.getString("channel");
                JSONObject object = sdkConfig.getJSONObject("testModel");
                testModel =  object.getInt(channel);
            }

            JSONArray adObject = sdkConfig.getJSONArray("ads");
            JSONObject object;

            // 是否已有其它平台提供开屏
            boolean hasInitSplash = false;

            // Scans entries in order and stops at the first gdt entry; an earlier non-gdt entry
            // with positive state and a splash key sets hasInitSplash, which keeps splash null.
            // Example: [{platform:x,state:1,splash:s1},{platform:gdt,state:1,appId:A,splash:S}]
            // sets appId A, so the SDK is initialized, but no splash is shown.
            for (int i = 0; i < adObject.length();i++){
                object = adObject.getJSONObject(i);
                int state = object.getInt("state"); //状态
                String platform = object.getString("platform"); //平台

                if (platform.equals("gdt")) { //是否为gdt平台
                    if (testModel > 0 && state > 0) { //非测试模式且状态有效
                        if (object.has("appId")) {
                            appId = object.getString("appId");
                        }

                        if (!hasInitSplash && object.has("splash")) {
                            splash = object.getString("splash");
                        }
                    }
                    break;
                }else{
                    if (state > 0 && object.has("splash" ) && !hasInitSplash){
                        hasInitSplash = true;
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSON error, using whatever fields were parsed before it; initAd
        // returns early while appId is null.
        initAd(parentView);
    }

    private void initAd(FrameLayout parentView){
        if (appId == null)
            return;

        // 初始化SDK
        GDTAdSdk.init(splashActivity.getApplicationContext(), appId);

        //展示开屏广告
        showAD(parentView);
    }

    private void showAD(FrameLayout parentView){
        if (splash == null)
            return;

        // Passes a 7000 ms timeout to the entry activity and blocks its dismissal; onNoAD later
        // allows dismissal again.
        setTimeout(7000);
        setCanDismissSplash(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout adContainer = new FrameLayout(splashActivity.getApplicationContext());
        // 将广告的容器加到Activity布局中
        parentView.addView(adContainer, params);

        // 展示开屏广告
        new SplashAD(splashActivity.getApplicationContext(), splash, adListener).fetchAndShowIn(adContainer);
    }

    private void goToMainActivity() {
        splashActivity.finish();
        GDTExtension.dispatchStatusEventAsync("onSplashDismiss", "");
    }

    private void setTimeout(int timeout) {
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity", "setTimeout", timeout);
    }

    private void setIsSplashADShowing(boolean value) {
        // Booleans travel as 1 or 0 because invokeStaticMethod only looks up methods taking one
        // int.
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity", "setIsSplashADShowing", value ? 1 : 0);
    }

    private void setCanDismissSplash(boolean value) {
        invokeStaticMethod("com.galralix.ane.entry.SplashActivity", "setCanDismissSplash", value ? 1 : 0);
    }

    // 通过反射调用入口Activity的静态方法
    private void invokeStaticMethod(String cls, String method, int value) {
        // Any failure, such as the class or method being absent, is only printed, so the splash
        // flags are simply not delivered.
        try {
            Class<?> activityCls = Class.forName(cls);
            Method funcMethod = activityCls.getMethod(method, int.class);

            funcMethod.invoke(activityCls, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showTip(String str) {
        Toast.makeText(splashActivity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

}
