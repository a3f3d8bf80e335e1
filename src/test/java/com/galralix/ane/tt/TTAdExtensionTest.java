/*
 * Drives the TT ad extension through its native functions by name under Robolectric, against the
 * stub Pangle SDK, whose ads answer after AdPlaceholder.loadMillis and play for
 * AdPlaceholder.PLAY_MILLIS. Each test starts from a fresh initTT call with one id per ad kind.
 * Tests advance the main looper by the same delays the stubs use, so each callback has fired
 * before the assertions run. They then compare the recorded events, in order, with the callbacks
 * the extension should forward.
 */
package com.galralix.ane.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galralix.ane.AneTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdPlaceholder;

public class TTAdExtensionTest extends AneTestCase {

    private FREContext tt;

    @Before
    public void initTT() throws Exception {
        // Both fields are static, so they are cleared before every test; otherwise an app id or
        // splash instance from an earlier test could carry over.
        reset(TTAdSdk.class, "appId", null);
        reset(MySplashAD.class, "instance", null);
        tt = context(new TTAdExtension());
        // Ids go in the order app, splash, banner, interstitial, reward, full;
        // initStoresTheIdsAndStartsTheSdk checks that each one reaches its own getter.
        call(tt, "initTT", "app", "splash", "banner", "interstitial", "reward", "full");
    }

    /**
     * Calls a readiness function by name and reads its result as a boolean; a result of another
     * type throws FRETypeMismatchException.
     */
    private boolean ready(String function) throws Exception {
        return call(tt, function).getAsBool();
    }

    @Test
    public void initStoresTheIdsAndStartsTheSdk() {
        // The stub TTAdSdk.init stores the app id only inside a callback posted with no delay, so
        // posted work must run before the id can be read.
        idle(0);
        assertEquals("app", TTAdSdk.getAppId());
        assertEquals("splash", TTAdExtension.context.getSplashId());
        assertEquals("banner", TTAdExtension.context.getBannerId());
        assertEquals("interstitial", TTAdExtension.context.getInterstitialId());
        assertEquals("reward", TTAdExtension.context.getRewardVideoId());
        assertEquals("full", TTAdExtension.context.getFullVideoId());
    }

    @Test
    public void showSplashOpensTheSplashScreenThatShowsTheAd() throws Exception {
        // The arguments ask for an express splash of 720 by 1280; the intent must carry the splash
        // id and the height 1280 as expressViewHeight.
        call(tt, "TTShowSplash", true, 720, 1280);
        Intent started = nextStarted();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("splash", started.getStringExtra("splashID"));
        assertTrue(started.getBooleanExtra("isExpress", false));
        assertEquals(1280, started.getIntExtra("expressViewHeight", 0));
        // The activity is built from the captured intent so it reads the same extras; after the
        // load time its ad shows, and after the play time the stub's time-over ends it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        idle(AdPlaceholder.loadMillis);
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("onSplashShow:"));
        idle(AdPlaceholder.PLAY_MILLIS);
        assertTrue(splash.isFinishing());
        assertTrue(events.get(events.size() - 1).startsWith("onSplashDismiss:"));
    }

    private Activity splashScreen() {
        return Robolectric.buildActivity(SplashActivity.class,
            new Intent(air, SplashActivity.class).putExtra("splashID", "splash")).setup().get();
    }

    @Test
    public void splashScreenClosesWhenTheLoadTimesOutOrTheAdIsSkipped() {
        // The load time must exceed the splash timeout that the extension passes, so the stub
        // reports onTimeout instead of loading; the test expects that to happen within 5000 ms and
        // to be the first event.
        AdPlaceholder.loadMillis = 60000;
        Activity slow = splashScreen();
        idle(5000);
        assertTrue(slow.isFinishing());
        assertTrue(events.get(0).startsWith("onSplashFailedReceive:"));

        // 300 ms stays below that timeout, so the ad loads; clicking the placeholder's Skip button
        // reports onAdSkip, and the screen must finish.
        AdPlaceholder.loadMillis = 300;
        Activity skipped = splashScreen();
        idle(AdPlaceholder.loadMillis);
        button(skipped.getWindow().getDecorView()).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void bannerShowsOverTheAirActivityAndCloses() throws Exception {
        call(tt, "TTShowBanner", 600, 90);
        idle(AdPlaceholder.loadMillis);
        TTAdContext ad = TTAdExtension.context;
        // The banner view must be the only child of TTContainer, and that container must hang from
        // the AIR activity's content view.
        assertEquals(ad.bannerView, ad.TTContainer.getChildAt(0));
        assertEquals(air.findViewById(android.R.id.content), ad.TTContainer.getParent());
        // onBannerPresent comes before onBannerRender because the stub reports onAdShow as soon as
        // the view is attached, while the render result is posted later.
        assertEquals("[onBannerReceive:onBannerReceive, onBannerPresent:onBannerPresent, "
            + "onBannerRender:onBannerRender]", events.toString());
        // Closing must both empty the container and drop the ad reference, so a later banner
        // starts fresh.
        call(tt, "TTCloseBanner");
        assertEquals(0, ad.TTContainer.getChildCount());
        assertNull(ad.bannerTTAd);
    }

    @Test
    public void interstitialCachesOnceShowsAndCloses() throws Exception {
        call(tt, "TTCacheInterstitial", 300.0, 300.0);
        // A second cache call while the first is still loading must not start another load; the
        // event list below holds a single receive.
        call(tt, "TTCacheInterstitial", 300.0, 300.0);
        // Showing before the load finishes must do nothing, so no dialog exists yet.
        call(tt, "TTShowInterstitial");
        assertNull(ShadowDialog.getLatestDialog());
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("TTIsInterstitialReady"));
        call(tt, "TTShowInterstitial");
        idle(0);
        close(ShadowDialog.getLatestDialog());
        // Once dismissed, the ad is used up, so readiness stays false until the next cache call.
        assertFalse(ready("TTIsInterstitialReady"));
        assertEquals("[onInterstitialReceive:onInterstitialReceive, onInterstitialRender:onInterstitialRender, "
            + "onInterstitialPresent:onInterstitialPresent, onInterstitialDismiss:onInterstitialDismiss]",
            events.toString());
    }

    @Test
    public void aRenderFailureLetsTheNextInterstitialLoad() throws Exception {
        // A 0 by 0 size makes the stub's render fail, and the extension forwards the failure as
        // message_code; the next cache call must still load, so the failure has to clear the
        // loading state.
        call(tt, "TTCacheInterstitial", 0.0, 0.0);
        idle(AdPlaceholder.loadMillis);
        assertEquals("[onInterstitialReceive:onInterstitialReceive, "
            + "onInterstitialFailedRender:express view size not positive_40016]", events.toString());
        call(tt, "TTCacheInterstitial", 300.0, 300.0);
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("TTIsInterstitialReady"));
    }

    @Test
    public void rewardVideoRewardsAndCloses() throws Exception {
        call(tt, "TTCacheRewardVideo");
        call(tt, "TTShowRewardVideo");
        assertNull(ShadowDialog.getLatestDialog());
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("TTIsRewardVideoReady"));
        call(tt, "TTShowRewardVideo");
        // Waiting PLAY_MILLIS lets the stub report completion and then the reward, amount 1 named
        // reward, which the extension forwards as reward_1, before the close.
        idle(AdPlaceholder.PLAY_MILLIS);
        close(ShadowDialog.getLatestDialog());
        assertFalse(ready("TTIsRewardVideoReady"));
        assertEquals("[onRewardVideoReceive:onRewardVideoReceive, onRewardVideoCached:onRewardVideoCached, "
            + "onRewardVideoShow:onRewardVideoShow, onRewardVideoComplete:onRewardVideoComplete, "
            + "onRewardVideoRewarded:reward_1, onRewardVideoClosed:onRewardVideoClosed]", events.toString());
    }

    @Test
    public void fullVideoIsSkippedAndCloses() throws Exception {
        call(tt, "TTCacheFullVideo");
        idle(AdPlaceholder.loadMillis);
        assertTrue(ready("TTIsFullVideoReady"));
        call(tt, "TTShowFullVideo");
        // Closing right after show, before PLAY_MILLIS has passed, takes the stub's skip path:
        // onSkippedVideo, then onAdClose, and no completion.
        close(ShadowDialog.getLatestDialog());
        assertFalse(ready("TTIsFullVideoReady"));
        assertEquals("[onFullVideoReceive:onFullVideoReceive, onFullVideoCached:onFullVideoCached, "
            + "onFullVideoShow:onFullVideoShow, onFullVideoSkipped:onFullVideoSkipped, "
            + "onFullVideoClosed:onFullVideoClosed]", events.toString());
    }

    @Test
    public void aLoadErrorResetsTheFlagsForANewLoad() throws Exception {
        // An empty full-video id makes the stub's load fail through onError; the extension must
        // clear fullVideoLoading, so the second cache call sets it again.
        call(tt, "initTT", "app", "splash", "banner", "interstitial", "reward", "");
        call(tt, "TTCacheFullVideo");
        idle(AdPlaceholder.loadMillis);
        assertFalse(TTAdExtension.context.fullVideoLoading);
        assertEquals("[onFullVideoLoadFail:empty code id_40006]", events.toString());
        call(tt, "TTCacheFullVideo");
        assertTrue(TTAdExtension.context.fullVideoLoading);
    }

    @Test
    public void launchSplashFillsTheContainerAndEndsTheHost() throws Exception {
        FrameLayout container = new FrameLayout(air);
        air.setContentView(container);
        // The config lists one tt entry with state 1; init must use its appId and splash id, put
        // one splash view in the given container, and finish the host activity when the ad ends.
        MySplashAD.init(air, new JSONObject("{\"ads\":[{\"platform\":\"tt\",\"state\":1,\"appId\":\"tt-app\","
            + "\"splash\":\"tt-splash\"}]}"), container);
        idle(AdPlaceholder.loadMillis);
        assertEquals("tt-app", TTAdSdk.getAppId());
        assertEquals(1, container.getChildCount());
        idle(AdPlaceholder.PLAY_MILLIS);
        assertTrue(air.isFinishing());
        assertTrue(events.contains("onSplashDismiss:onSplashDismiss"));
    }

    @Test
    public void initManagerToastsTheOutcome() {
        // One toast appears at once, and a second appears from the SDK's posted init callback,
        // which idle(0) runs.
        InitManager.init(air.getApplication(), air.getApplicationInfo());
        assertEquals("===yes", ShadowToast.getTextOfLatestToast());
        idle(0);
        assertEquals("init success", ShadowToast.getTextOfLatestToast());
    }
}
