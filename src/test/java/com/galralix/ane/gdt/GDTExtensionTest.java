/*
 * Exercises the GDT extension. It covers initGdt storing the ids and the SDK app id, and the
 * splash screen reached through gdtShowSplash or built directly. It also covers caching and
 * showing the interstitial, full-screen and rewarded ads, a failed load, and MySplashAD.init
 * choosing a platform from a JSON config. Each test starts from a cleared SDK app id and splash
 * singleton, with a fresh context initialised with fixed ids. Ad timing comes from AdPlaceholder,
 * so tests advance the looper by loadMillis or PLAY_MILLIS and then compare the recorded events.
 */
package com.galralix.ane.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.galralix.ane.AneTestCase;
import com.qq.e.comm.managers.GDTAdSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.AdPlaceholder;

public class GDTExtensionTest extends AneTestCase {

    private FREContext gdt;

    @Before
    public void initGdt() throws Exception {
        reset(GDTAdSdk.class, "appId", null);
        reset(MySplashAD.class, "instance", null);
        gdt = context(new GDTExtension());
        // appId, splash, then the ids that setKeys takes as rewarded, full-screen, interstitial.
        call(gdt, "initGdt", "app", "splash", "rewarded", "full", "interstitial");
    }

    /**
     * Each ready function returns a boolean FREObject, which is unwrapped here.
     */
    private boolean ready(String function) throws Exception {
        return call(gdt, function).getAsBool();
    }

    @Test
    public void initStoresTheIdsAndStartsTheSdk() {
        // Each getter returns the id from its own argument position, which confirms the mapping
        // noted in the setup.
        assertEquals("app", GDTAdSdk.getAppId());
        assertEquals("splash", GDTExtension.context.getSplashId());
        assertEquals("interstitial", GDTExtension.context.getIadId());
        assertEquals("full", GDTExtension.context.getFadId());
        assertEquals("rewarded", GDTExtension.context.getRadId());
    }

    @Test
    public void showSplashOpensTheSplashScreenThatShowsTheAd() throws Exception {
        call(gdt, "gdtShowSplash");
        Intent started = nextStarted();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("splash", started.getStringExtra("gdtSplashId"));
        // Robolectric only records the start, so the activity is built by hand from the recorded
        // intent.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        idle(AdPlaceholder.loadMillis);
        // Events are code:level; here the level is gdt:onSplashShow.
        assertTrue(events.contains("onSplashShow:gdt:onSplashShow"));
        assertFalse(splash.isFinishing());
        idle(AdPlaceholder.PLAY_MILLIS);
        assertTrue(events.contains("onSplashDismiss:gdt:onSplashDismiss"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashScreenClosesOnItsTimeoutWhenNoAdComes() {
        AdPlaceholder.loadMillis = 60000;
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
            new Intent(air, SplashActivity.class).putExtra("gdtSplashId", "splash")).setup().get();
        // At 6800 ms the screen is still open and at 7100 ms it has finished, as on the entry
        // splash screen.
        idle(6800);
        assertFalse(splash.isFinishing());
        idle(300);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialCachesShowsAndCloses() throws Exception {
        call(gdt, "gdtCacheInterstitial");
        // Show is called before the load completes, while readiness is still false, so no dialog
        // appears.
        call(gdt, "gdtShowInterstitial");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ready("gdtIsInterstitialReady"));
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("gdtIsInterstitialReady"));
        call(gdt, "gdtShowInterstitial");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing clears readiness and sets iad to null, so the next cache call builds a new ad.
        close(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(ready("gdtIsInterstitialReady"));
        assertNull(GDTExtension.context.iad);
        // Every event has an empty level. The order is receive, cached, show, exposure, dismiss.
        assertEquals("[onInterstitialReceive:, onInterstitialCached:, onInterstitialShow:, "
            + "onInterstitialExposure:, onInterstitialDismiss:]", events.toString());
    }

    @Test
    public void fullScreenVideoCachesShowsAndCloses() throws Exception {
        call(gdt, "gdtCacheFullScreenVideo");
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("gdtIsFullScreenVideoReady"));
        call(gdt, "gdtShowFullScreenVideo");
        // The video is closed at once, without idling through playback, so no complete event
        // appears.
        close(ShadowDialog.getLatestDialog());
        assertFalse(ready("gdtIsFullScreenVideoReady"));
        assertEquals("[onFullVideoReceive:, onFullVideoCached:, onFullVideoShow:, onFullVideoExposure:, "
            + "onFullVideoClosed:]", events.toString());
    }

    @Test
    public void rewardedVideoRewardsAndCloses() throws Exception {
        call(gdt, "gdtCacheRewardedVideo");
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("gdtIsRewardedVideoReady"));
        call(gdt, "gdtShowRewardedVideo");
        // Playing through PLAY_MILLIS before closing puts complete and rewarded ahead of closed.
        idle(AdPlaceholder.PLAY_MILLIS);
        close(ShadowDialog.getLatestDialog());
        assertFalse(ready("gdtIsRewardedVideoReady"));
        assertEquals("[onRewardVideoReceive:, onRewardVideoCached:, onRewardVideoShow:, onRewardVideoExposure:, "
            + "onRewardVideoComplete:, onRewardVideoRewarded:, onRewardVideoClosed:]", events.toString());
    }

    @Test
    public void aFailedLoadFreesTheSlotForANewLoad() throws Exception {
        // Re-initialising with empty ad ids makes the rewarded load fail. The fail event joins
        // code 4001 and the message with a comma.
        call(gdt, "initGdt", "app", "splash", "", "", "");
        call(gdt, "gdtCacheRewardedVideo");
        idle(AdPlaceholder.loadMillis);
        assertNull(GDTExtension.context.rad);
        assertEquals("[onRewardVideoLoadFail:4001,empty position id]", events.toString());
        // rad is null after the failure, so a second cache call creates a new ad at once, before
        // any idling.
        call(gdt, "gdtCacheRewardedVideo");
        assertNotNull(GDTExtension.context.rad);
    }

    private static JSONObject config(String extra) throws Exception {
        // The ads array ends with a gdt entry with state 1. Anything passed as extra comes first,
        // so an earlier entry can take precedence.
        return new JSONObject("{\"channel\":\"official\",\"ads\":[" + extra
            + "{\"platform\":\"gdt\",\"state\":1,\"appId\":\"gdt-app\",\"splash\":\"gdt-splash\"}]}");
    }

    @Test
    public void launchSplashFillsTheContainerAndEndsTheHost() throws Exception {
        FrameLayout container = new FrameLayout(air);
        air.setContentView(container);
        // Init sets the app id from the config. After one load, the container's first child holds
        // one ad view; after PLAY_MILLIS, the host activity finishes.
        MySplashAD.init(air, config(""), container);
        idle(AdPlaceholder.loadMillis);
        assertEquals("gdt-app", GDTAdSdk.getAppId());
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        idle(AdPlaceholder.PLAY_MILLIS);
        assertTrue(air.isFinishing());
        assertTrue(events.contains("onSplashDismiss:"));
    }

    @Test
    public void launchSplashIsLeftToAnEarlierPlatformOrSkippedInTestModel() throws Exception {
        FrameLayout container = new FrameLayout(air);
        // A tt entry with state 1 listed before gdt: the gdt app id is still set, but the
        // container stays empty.
        MySplashAD.init(air, config("{\"platform\":\"tt\",\"state\":1,\"splash\":\"tt-splash\"},"), container);
        assertEquals("gdt-app", GDTAdSdk.getAppId());
        assertEquals(0, container.getChildCount());

        reset(MySplashAD.class, "instance", null);
        reset(GDTAdSdk.class, "appId", null);
        // With testModel mapping the config's channel to 0, init neither sets the app id nor adds
        // any view.
        MySplashAD.init(air, config("").put("testModel", new JSONObject("{\"official\":0}")), container);
        assertNull(GDTAdSdk.getAppId());
        assertEquals(0, container.getChildCount());
    }
}
