/*
 * Holds the per-context ad state: unit IDs from setKeys, the current interstitial, full-screen and
 * rewarded ad objects, and one ready flag for each. getFunctions maps the string names the caller
 * uses to function objects, which reach these public fields through the static
 * GDTExtension.context. CacheInterstitialFunction and CacheFullScreenFunction create an ad only
 * while its field is null, and the destroy methods reset field and flag so the next cache call can
 * load again.
 */
package com.galralix.ane.gdt;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.galralix.ane.gdt.functions.CacheFullScreenFunction;
import com.galralix.ane.gdt.functions.CacheInterstitialFunction;
import com.galralix.ane.gdt.functions.CacheRewardedVideoFunction;
import com.galralix.ane.gdt.functions.InitFunction;
import com.galralix.ane.gdt.functions.IsFullScreenVideoReadyFunction;
import com.galralix.ane.gdt.functions.IsInterstitialReadyFunction;
import com.galralix.ane.gdt.functions.IsRewardedVideoReadyFunction;
import com.galralix.ane.gdt.functions.ShowFullScreenVideoFunction;
import com.galralix.ane.gdt.functions.ShowInterstitialFunction;
import com.galralix.ane.gdt.functions.ShowRewardedVideoFunction;
import com.galralix.ane.gdt.functions.ShowSplashFunction;

import java.util.HashMap;
import java.util.Map;

public class GDTExtensionContext extends FREContext {

    /**
     * A non-null value means an interstitial is loading or waiting, which makes
     * CacheInterstitialFunction skip creating another.
     */
    public UnifiedInterstitialAD iad;
    /**
     * Also a UnifiedInterstitialAD, but CacheFullScreenFunction loads it with loadFullScreenAD.
     */
    public UnifiedInterstitialAD fad;
    public RewardVideoAD rad;

    // 插屏是否可用
    public boolean isIadReady;
    // 全屏视频是否可用
    public boolean isFadReady;
    //激励视频是否可用
    public boolean isRadReady;

    private String splashId;
    private String iadId;
    private String fadId;
    private String radId;

    /**
     * Clearing the static reference makes GDTExtension.dispatchStatusEventAsync stop sending
     * events through this disposed context.
     */
    @Override
    public void dispose() {
        GDTExtension.context = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("initGdt", new InitFunction());

        functionMap.put("gdtShowSplash", new ShowSplashFunction());
        functionMap.put("gdtCacheInterstitial", new CacheInterstitialFunction());
        functionMap.put("gdtIsInterstitialReady", new IsInterstitialReadyFunction());
        functionMap.put("gdtShowInterstitial", new ShowInterstitialFunction());
        functionMap.put("gdtCacheFullScreenVideo", new CacheFullScreenFunction());
        functionMap.put("gdtIsFullScreenVideoReady", new IsFullScreenVideoReadyFunction());
        functionMap.put("gdtShowFullScreenVideo", new ShowFullScreenVideoFunction());
        functionMap.put("gdtCacheRewardedVideo", new CacheRewardedVideoFunction());
        functionMap.put("gdtIsRewardedVideoReady", new IsRewardedVideoReadyFunction());
        functionMap.put("gdtShowRewardedVideo", new ShowRewardedVideoFunction());

        return functionMap;
    }

    /**
     * Parameter order is splash, rewarded, full-screen, interstitial, which differs from the field
     * order above, so arguments given in another order silently swap ad units.
     */
    public void setKeys(String splash, String rad, String fad, String iad) {
        this.splashId = splash;
        this.iadId = iad;
        this.fadId = fad;
        this.radId = rad;
    }

    public String getSplashId() {
        return this.splashId;
    }

    public String getIadId() {
        return this.iadId;
    }

    public String getFadId() {
        return this.fadId;
    }

    public String getRadId() {
        return this.radId;
    }

    /**
     * Closes and destroys the ad before dropping it, and clears the ready flag even when no ad
     * exists, so the next cache call starts from a clean state.
     */
    public void destroyIad(){
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        isIadReady = false;
    }

    public void destroyFad(){
        if (fad != null) {
            fad.close();
            fad.destroy();
            fad = null;
        }
        isFadReady = false;
    }

    public void destroyRad(){
        rad = null;
        isRadReady = false;
    }
}
