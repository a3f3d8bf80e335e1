/*
 * Initializes the ad SDK with a fixed configuration and keeps the application in a static field so
 * the init callbacks can show toast messages. init must run before showTip, because showTip uses
 * the stored application as the toast context.
 */
package com.galralix.ane.tt;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class InitManager {
    private static Application context;
    public static void init(Application app, ApplicationInfo applicationInfo) {
        context=app;
        showTip("===yes");
        // With asyncInit set, the outcome arrives through this callback, which shows either a
        // success toast or the failure code and message.
        TTAdSdk.init(app,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .useTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("人猫狗翻译器")
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)//落地页主题
                        .allowShowNotify(true)//是否允许sdk展示通知栏提示
                        .debug(true)//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)//允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .asyncInit(true)
                        .build(),new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        showTip("init success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        showTip("init fail:"+code+","+msg);

                    }
                });
    }
    private static void showTip(String str){
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
    }
}
