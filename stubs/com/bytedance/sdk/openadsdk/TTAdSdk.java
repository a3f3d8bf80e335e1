// Stand-in for the Pangle ad SDK's entry: init answers its callback on the main looper, success
// with an app id and fail without one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdPlaceholder;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static String appId;

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        AdPlaceholder.later(0, new Runnable() {
            @Override
            public void run() {
                if (config.getAppId() == null || config.getAppId().isEmpty()) {
                    callback.fail(4000, "empty app id");
                    return;
                }
                appId = config.getAppId();
                callback.success();
            }
        });
    }

    /** The app id of the last init that succeeded. */
    public static String getAppId() {
        return appId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
