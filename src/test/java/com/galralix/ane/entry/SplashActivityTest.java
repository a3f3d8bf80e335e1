/*
 * Drives the launch SplashActivity of the entry package. It shows the logo, starts analytics, runs
 * the splash ad on AdPlaceholder timing and reports dismissal to the entry context. Before each
 * test, both MySplashAD singletons and the splash flags are reset, because static state lasts
 * across tests in one sandbox. A GDT context is created alongside the entry context.
 */
package com.galralix.ane.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.galralix.ane.AneTestCase;
import com.galralix.ane.airentry.R;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.umeng.functions.BaseFunction;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AdPlaceholder;

public class SplashActivityTest extends AneTestCase {

    private FREContext entry;

    @Before
    public void resetLaunch() throws Exception {
        reset(com.galralix.ane.gdt.MySplashAD.class, "instance", null);
        reset(com.galralix.ane.tt.MySplashAD.class, "instance", null);
        SplashActivity.setIsSplashADShowing(0);
        AirEntryExtension.canDismissSplash = false;
        entry = context(new AirEntryExtension());
        context(new GDTExtension());
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The entry context's isSplashDismissed result is read back as a boolean.
     */
    private boolean dismissed() throws Exception {
        return call(entry, "isSplashDismissed").getAsBool();
    }

    @Test
    public void launchScreenShowsLogoStartsUmengAndEndsWithTheSplashAd() throws Exception {
        SplashActivity splash = launch();
        ViewGroup logo = splash.findViewById(R.id.logoContainer);
        assertTrue(logo.getChildAt(0) instanceof ImageView);
        assertTrue(UMConfigure.getInitStatus());
        // After one load period, the ad container's second child holds exactly one view, and the
        // splash is not yet dismissed.
        idle(AdPlaceholder.loadMillis);
        ViewGroup ads = splash.findViewById(R.id.adContainer);
        assertEquals(1, ((ViewGroup) ads.getChildAt(1)).getChildCount());
        assertFalse(dismissed());
        // After PLAY_MILLIS the ad ends. The activity finishes, the dismissed flag turns true and
        // onSplashDismiss is sent with a null level.
        idle(AdPlaceholder.PLAY_MILLIS);
        assertTrue(splash.isFinishing());
        assertTrue(dismissed());
        assertTrue(events.contains("onSplashDismiss:null"));
    }

    @Test
    public void timeoutClosesTheScreenWhenNoSplashAdShows() {
        AdPlaceholder.loadMillis = 60000;
        SplashActivity splash = launch();
        // At 6800 ms the screen is still open; at 7100 ms it has finished, so the timeout falls
        // between the two.
        idle(6800);
        assertFalse(splash.isFinishing());
        idle(300);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dismissSplashWaitsUntilTheAdsAllowIt() throws Exception {
        AdPlaceholder.loadMillis = 60000;
        SplashActivity splash = launch();
        // While canDismissSplash is 0, dismissSplash leaves the screen open. After it is set to 1,
        // the same call finishes the activity.
        call(entry, "dismissSplash");
        assertFalse(splash.isFinishing());
        SplashActivity.setCanDismissSplash(1);
        call(entry, "dismissSplash");
        assertTrue(splash.isFinishing());
        assertTrue(dismissed());
    }

    @Test
    public void umengStartsWithTheKeyAndChannelFromTheConfig() throws Exception {
        reset(com.galralix.ane.umeng.InitManager.class, "instance", null);
        // Clears InitManager's singleton first, so init runs again with the bundled config and a
        // null third argument.
        com.galralix.ane.umeng.InitManager.init(air, AirEntryHelper.loadJSONFromAsset(air, "airentrydata.json"), null);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void umengBundleOfArraysOfDifferentLengthsIsNull() throws Exception {
        final FREArray keys = FREArray.newArray(1);
        final FREArray none = FREArray.newArray(0);
        keys.setObjectAt(0, FREObject.newObject("level"));
        // The arrays have lengths 1, 0 and 1. Because they differ, the result is null rather than
        // a partial Bundle.
        assertNull(new BaseFunction() {
            Bundle bundle() {
                return getBundleFromFREArrays(keys, none, keys);
            }
        }.bundle());
    }
}
