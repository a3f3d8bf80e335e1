package com.galralix.ane.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class AppMarketUtils {
    
    // 小米应用商店包名
    public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    // vivo应用调用包名
    public static final String PACKAGE_VIVO_GAME = "com.vivo.game";
    // vivo应用商店包名
    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    // Oppo应用商店包名
    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    // 360手机助手包名
    public static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
    // Google Play 包名
    public static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";
    // 华为应用商店包名
    public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    // 腾讯应用宝包名
    public static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
    // 酷安包名
    public static final String PACKAGE_COOL_MARKET = "com.coolapk.market";
    // 阿里PP助手包名
    public static final String PACKAGE_ALI_MARKET = "com.pp.assistant";
    // 豌豆荚包名
    public static final String PACKAGE_WANDOUJIA_MARKET = "com.wandoujia.phoenix2";
    // UC浏览器包名
    public static final String PACKAGE_UCWEB_MARKET = "com.UCMobile";
    // 中兴Apphere
    public static final String PACKAGE_ZTE_MARKET = "zte.com.market";
    // 魅族应用中心
    public static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
    
    /**
     * @param context
     *            上下文对象
     * @param packageName
     *            需要跳转到应用商店的应用包名,若为null或"null"则跳转到当前应用
     */

    public static void gotoMarket(Context context, String packageName, String url, boolean bIsGooglePlay) {
        
        // A null package or the literal text "null" means the calling app's own package.
        if (packageName == null || packageName.equals("null")) {
            packageName = AppUtils.getPackageName(context);
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);

        ResolveInfo resolveInfo = null;

        try {
            int len = infos.size();
            String pak = null;
            // The handlers are checked in the order the PackageManager returns them, and the first
            // one getPakName accepts is pinned as the explicit target. If the list is empty, pak
            // stays null.
            for (int i = 0; i < len; i++) {
                resolveInfo = infos.get(i);
                pak = resolveInfo.activityInfo.packageName;
                pak = getPakName(pak, bIsGooglePlay);
                if (pak != null) {
                    intent.setClassName(pak, resolveInfo.activityInfo.name);
                    break;
                }
            }

            // pak is null here only when no handler was accepted, so the URL fallback replaces the
            // market intent completely.
            if (pak == null && url != null) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
            }

            if (pak == null && url == null) {
                return;
            }

            // Any exception from resolving or starting the activity is swallowed, so a failed
            // launch is silent to the caller.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
    
    /**
     * In Google Play mode every handler is accepted and renamed to the Play Store package.
     * Otherwise a handler is kept only if its lower-cased package is one of seven listed store
     * packages, and the original casing is returned.
     */
    private static String getPakName(String pak, boolean bIsGooglePlay) {
        if (bIsGooglePlay)
            return PACKAGE_GOOGLE_MARKET;
        if (pak.toLowerCase().equals(PACKAGE_VIVO_GAME) // vivo应用调用包名，vivo游戏列表
                || pak.toLowerCase().equals(PACKAGE_HUAWEI_MARKET) // 华为应用商店包名
                || pak.toLowerCase().equals(PACKAGE_VIVO_MARKET) // vivo
                                                                 // 应用商店包名
                || pak.toLowerCase().equals(PACKAGE_OPPO_MARKET) // Oppo 应用商店包名
                || pak.toLowerCase().equals(PACKAGE_MI_MARKET) // 小米应用商店包名
                || pak.toLowerCase().equals(PACKAGE_TENCENT_MARKET) // 腾讯应用商店 包名
                || pak.toLowerCase().equals(PACKAGE_360_MARKET)) { // 360手机助手包名
            return pak;
        } else {
            return null;
        }
    }
}
