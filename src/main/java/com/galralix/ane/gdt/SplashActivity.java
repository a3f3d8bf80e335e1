/*
 * Shows a splash ad for the unit ID passed in the gdtSplashId intent extra, reports each ad event
 * through GDTExtension with a payload prefixed by gdt:, and finishes when the ad is dismissed,
 * fails, or has not loaded within 7000 ms. onKeyDown returns true for the back and home key codes
 * while it is open.
 */
package com.galralix.ane.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends Activity implements SplashADListener{
    // Splash Handler
    private Handler handler = null;
    /**
     * Set when the ad loads, presents or is exposed, and by goToMainActivity; the timeout runnable
     * finishes the activity only while it is still false.
     */
    private boolean mHasLoaded;
    private LinearLayout mainView;
    // 开屏广告加载超时时间
    private final int adTimeOut = 7000;
    private String gdtSplashId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = getMainView();
        setContentView(mainView);
        Intent intent = getIntent();
        gdtSplashId = intent.getStringExtra("gdtSplashId");
        initGdt();

        // Fallback timer: if no load callback has arrived after adTimeOut ms, the activity closes
        // by itself.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mHasLoaded) {
                    goToMainActivity();
                }
            }
        }, adTimeOut);


    }

    private LinearLayout getMainView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lp);
        return linearLayout;
    }

    // 跳转到主页面
    private void goToMainActivity() {
        // Marks loaded and removes every pending handler message so the timeout cannot call finish
        // a second time.
        mHasLoaded = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the user cannot leave the splash early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initGdt() {
        SplashAD splashAD = new SplashAD(this,gdtSplashId,this);
        splashAD.fetchAndShowIn(mainView);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        mHasLoaded = true;
        GDTExtension.dispatchStatusEventAsync("onSplashReceive", "gdt:onSplashReceive");
    }

    @Override
    public void onADClicked() {
        GDTExtension.dispatchStatusEventAsync("onSplashClicked", "gdt:onSplashClicked");
    }

    @Override
    public void onADDismissed() {
        GDTExtension.dispatchStatusEventAsync("onSplashDismiss", "gdt:onSplashDismiss");
        goToMainActivity();
    }

    @Override
    public void onADExposure() {
        mHasLoaded = true;
        GDTExtension.dispatchStatusEventAsync("onSplashExposure", "gdt:onSplashExposure");
    }

    @Override
    public void onADPresent() {
        mHasLoaded = true;
        GDTExtension.dispatchStatusEventAsync("onSplashShow", "gdt:onSplashShow");
    }

    @Override
    public void onADTick(long millisLeft) {
    }

    @Override
    public void onNoAD(AdError adError) {
        // Payload example: error code 1 with message m gives gdt:1,m.
        GDTExtension.dispatchStatusEventAsync("onSplashFailedReceive", "gdt:" + adError.getErrorCode() + ","  + adError.getErrorMsg());
        goToMainActivity();
    }
}
