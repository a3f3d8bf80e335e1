/*
 * Shows a launch screen whose logo and background colour come from the bundled asset
 * "airentrydata.json", starts the tool and ad classes named in that JSON into an ad container, and
 * closes itself after a timeout. onCreate runs in a fixed order: load jsonData, build the logo
 * layout (which also sets the content view the container lookup needs), start tool classes, start
 * ads, then arm the timer. Ad settings come from a cached string saved under "adsJsonData" and are
 * merged into jsonData. A background thread fetches fresh data, which is saved for the next launch
 * and used right away only when no cache existed. Static setters let outside code reach the live
 * instance through _self, and finish reports dismissal with the ad JSON or "null".
 */
package com.galralix.ane.entry;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */

public class SplashActivity extends Activity {
    /**
     * Static so that setIsSplashADShowing works without an instance; while true, the timeout
     * callback skips finish and schedules no retry.
     */
    private static boolean isSplashShowing = false;
    private Handler handler = null;
    /**
     * Delay in milliseconds, read once when timeToDestroy posts the timer, so a later setTimeout
     * call does not move a timer that is already posted.
     */
    private int timeout = 4000;
    private boolean canDismissSplash = false;
    /**
     * Set in onCreate and cleared in onDestroy; the static setters dereference it, so they need a
     * live splash instance.
     */
    private static SplashActivity _self;
    private JSONObject jsonData;
    /**
     * Raw ads JSON, from the cache or the network; it stays null when neither has data, and finish
     * passes it on.
     */
    private String adsJsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 适配全面屏
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, short-edges cutout mode lets the layout extend into the notch
            // area.
            WindowManager.LayoutParams lp =
                getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            View decorView = getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // OR-ing keeps whatever flags were already set and adds immersive full screen with the
            // navigation bar hidden.
            systemUiVisibility |= flags;
            getWindow().getDecorView()
                .setSystemUiVisibility(systemUiVisibility);
        }

        _self = this;
        AirEntryExtension.splashActivity = this;

        // 读取启动数据（先本地）
        jsonData =
            AirEntryHelper.loadJSONFromAsset(this, "airentrydata.json");
        // 展示启动背景
        showLogoView();
        // 装载不同的启动类
        FrameLayout container =
            findViewById(AirEntryHelper.getIdR(this,
                "adContainer"));
        // 启动工具类
        AirEntryHelper.initClassList(this, jsonData,
            "tool_class_name", container);

        // Ads start after the tool classes, so both load into the same container in that order.
        adStartup(container);

        // 超时后关闭启动页
        timeToDestroy();
    }

    /**
     * 显示背景图
     */
    private void showLogoView() {
        // This must run before any findViewById call, including the adContainer lookup in
        // onCreate.
        setContentView(
            AirEntryHelper.getLayoutR(this, "air_entry_logo"));

        String logoPath = null;
        String background_color = null;
        if (jsonData != null) {
            try {
                if (jsonData.has("logo_path")) {
                    logoPath = jsonData.getString("logo_path");
                }
                if (jsonData.has("background_color")) {
                    background_color = jsonData.getString("background_color");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LinearLayout container = findViewById(AirEntryHelper
            .getIdR(SplashActivity.this, "logoContainer"));
        // 设置背景色
        if (background_color != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, which is not caught here.
            container.setBackgroundColor(Color.parseColor(background_color));
        }
        // 屏幕尺寸
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // logoPath may be null; when no bitmap comes back, only the background colour is shown.
        Bitmap screenBmp = AirEntryHelper.getBitmap(this,
            logoPath);
        if (screenBmp != null) {
            // Scales the bitmap to the screen's pixel size, for example 1080 by 1920.
            Bitmap bitmap = AirEntryHelper.zoomImg(screenBmp,
                w_screen, h_screen);
            ImageView img = new ImageView(this);
            img.setImageBitmap(bitmap);
            container.addView(img);
        }
    }

    /**
     * 启动广告
     * 
     * @param container
     *            容器
     */
    private void adStartup(FrameLayout container) {
        // 获取广告
        String adsUrl = null;
        if (jsonData != null) {
            try {
                if (jsonData.has("json_name")) {
                    // Without "json_name" no fetch happens, and ad classes start from the local
                    // JSON only.
                    adsUrl = "http://ads.example/video/appid/"
        + jsonData.getString("json_name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The ad classes start only once per branch: here when there is no URL, otherwise below
        // from the cache or in the network callback.
        if (adsUrl == null) {
            AirEntryHelper.initClassList(this, jsonData,
                "ad_class_name", container);
        } else {

            // The policy only logs violations, so the disk read of the cached string below is
            // recorded rather than blocked.
            StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites()
                    .detectNetwork().penaltyLog().build();
            StrictMode.setThreadPolicy(policy);

            adsJsonStr = AirEntryHelper.getDataByString(this,
                "adsJsonData");
            // For example, "air.com.foo.game" becomes "com.foo.game"; replace removes every "air."
            // occurrence, not just a prefix.
            String packageName =
                getPackageName().replace("air.", "");
            if (adsJsonStr != null) {
                try {
                    JSONObject src = new JSONObject(adsJsonStr);
                    if (src.has(packageName)) {
                        JSONObject one =
                            src.getJSONObject(packageName);
                        if (one.has("testModel")) {
                            // jsonData is non-null here, because adsUrl can only be set when
                            // jsonData exists.
                            jsonData.put("testModel",
                                one.getJSONObject("testModel"));
                        }
                        if (one.has("ads")) {
                            jsonData.put("ads",
                                one.getJSONArray("ads"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 启动广告类
                AirEntryHelper.initClassList(this, jsonData,
                    "ad_class_name", container);
            }
            // 连网新数据（后台线程取，不阻塞启动页）
            final String url = adsUrl;
            // The network call runs off the main thread, and its result is handled back on the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String newAdsData =
                        AirEntryHelper.loadJSONFromNet(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fresh data is applied now only if there was no cache, so ads start
                            // once; the isFinishing check keeps ads from starting on a closing
                            // screen.
                            if (adsJsonStr == null && !isFinishing()) {
                                adsJsonStr = newAdsData;
                                if (newAdsData != null) {
                                    try {
                                        JSONObject src =
                                            new JSONObject(newAdsData);
                                        if (src.has(packageName)) {
                                            JSONObject one =
                                                src.getJSONObject(packageName);
                                            if (one.has("testModel")) {
                                                jsonData.put("testModel",
                                                    one.getJSONObject("testModel"));
                                            }
                                            if (one.has("ads")) {
                                                jsonData.put("ads",
                                                    one.getJSONArray("ads"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                AirEntryHelper.initClassList(SplashActivity.this, jsonData,
                                    "ad_class_name", container);
                            }
                            // 取不到新数据时保留正在使用的缓存数据
                            if (newAdsData != null) {
                                // This keeps the newer data for the dismissal event and saves it
                                // for the next launch, while the ads already running still use the
                                // cached copy.
                                adsJsonStr = newAdsData;
                                AirEntryHelper.saveString(SplashActivity.this,
                                    "adsJsonData", adsJsonStr);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public static void setIsSplashADShowing(int isShowing) {
        // Any value other than 1 counts as not showing.
        isSplashShowing = isShowing == 1 ? true : false;
    }

    public static void setCanDismissSplash(int canDismiss) {
        _self.canDismissSplash = canDismiss == 1 ? true : false;
        // The extension flag is only ever raised here, never reset to false.
        if (_self.canDismissSplash)
            AirEntryExtension.canDismissSplash = true;
    }

    public static void setTimeout(int timeout) {
        _self.timeout = timeout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _self = null;
        AirEntryExtension.splashActivity = null;
    }

    private void timeToDestroy() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a splash ad is showing, nothing closes the page from here, so whatever showed
                // the ad must call finish.
                if (!isSplashShowing)
                    finish();
            }
        }, timeout);
    }

    /**
     * 丢弃启动画面
     */
    @Override
    public void finish() {
        // Clearing the callbacks stops a still-pending timeout from calling finish again.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        super.finish();
        // Setting this right after super.finish makes the screen fade out instead of using the
        // default transition.
        overridePendingTransition(0, android.R.anim.fade_out);
        AirEntryExtension.isSplashDismissed = true;
        // Listeners get the raw ads JSON, or the literal string "null" when none was loaded.
        AirEntryExtension.dispatchStatusEventAsync(
            "onSplashDismiss",
            null == adsJsonStr ? "null" : adsJsonStr);
    }

    /**
     * 启动页屏蔽返回键和主页键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key cannot close the splash early.
        if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showTip(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
