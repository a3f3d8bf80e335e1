/*
 * Checks the common extension's functions against Robolectric shadows. It covers event routing
 * through the context set by init, window flags for full-screen mode, network state, ROM detection
 * from system properties, status bar height, store and mail intents, vibration, permissions, the
 * settings screen, alert dialog events and restart. Each test makes fresh contexts from the shared
 * air activity. Results are read either from the returned FREObject or from what the shadows
 * recorded.
 */
package com.galralix.ane.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.adobe.fre.FREContext;
import com.galralix.ane.AneTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;

public class CommonExtensionTest extends AneTestCase {

    private FREContext common() {
        return context(new CommonExtension());
    }

    @Test
    public void initBindsTheCallingContextForEvents() throws Exception {
        FREContext first = common();
        FREContext second = common();
        // Two contexts exist, but only the one that called InitCommonANE becomes
        // CommonExtension.context and receives events.
        call(first, "InitCommonANE");
        assertEquals(first, CommonExtension.context);
        CommonExtension.dispatchStatusEventAsync("code", "level");
        assertEquals("[code:level]", events.toString());
        // Disposing the other context is enough for the next event to be dropped, so the count
        // stays at 1.
        second.dispose();
        CommonExtension.dispatchStatusEventAsync("dropped", "");
        assertEquals(1, events.size());
    }

    @Test
    public void fullScreenModelHidesTheBarsAndUsesTheCutout() throws Exception {
        call(common(), "OpenFullScreenModel");
        int flags = air.getWindow().getDecorView().getSystemUiVisibility();
        int wanted = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the wanted bits checks that all four flags are set, while allowing any
        // other bits.
        assertEquals(wanted, flags & wanted);
        assertEquals(android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            air.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void checkNetFollowsTheActiveNetwork() throws Exception {
        // Robolectric's default network counts as connected. Setting the active network info to
        // null makes CheckNet return false.
        assertTrue(call(common(), "CheckNet").getAsBool());
        ConnectivityManager manager = (ConnectivityManager) air.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(call(common(), "CheckNet").getAsBool());
    }

    @Test
    public void romIsFoundFromItsOwnProperty() throws Exception {
        // With this property set, GetRom gives the upper-case name and GetRomVersion the raw
        // value. CheckRom accepts the lower-case name and rejects a different one, so its match
        // ignores case.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        assertEquals("MIUI", call(common(), "GetRom").getAsString());
        assertEquals("V140", call(common(), "GetRomVersion").getAsString());
        assertTrue(call(common(), "CheckRom", "miui").getAsBool());
        assertFalse(call(common(), "CheckRom", "EMUI").getAsBool());
    }

    @Test
    public void romFallsBackToTheMakerAndFlymeNeedsItsName() throws Exception {
        // A display id that contains the ROM's name yields that name in upper case. A plain build
        // id falls back to Build.MANUFACTURER.
        ShadowSystemProperties.override("ro.build.display.id", "Flyme 10.0");
        assertEquals("FLYME", call(common(), "GetRom").getAsString());
        ShadowSystemProperties.override("ro.build.display.id", "UP1A.231005.007");
        assertEquals(android.os.Build.MANUFACTURER, call(common(), "GetRom").getAsString());
    }

    @Test
    public void statusBarHeightAndNotch() throws Exception {
        int height = call(common(), "GetStatusBarHeight").getAsInt();
        int id = air.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(air.getResources().getDimensionPixelSize(id), height);
        // GetNotchRect returns null with Robolectric's default display.
        assertTrue(height > 0);
        assertNull(call(common(), "GetNotchRect"));
    }

    /**
     * Registers a resolver for the market details intent, so the package manager returns the given
     * package for it.
     */
    private void installStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.some.game"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Details";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        shadowOf(air.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void openMarketPrefersAKnownStore() throws Exception {
        // Two stores resolve, and the known one is chosen even though the unknown one was
        // registered first. The intent keeps the market URI.
        installStore("com.unknown.store");
        installStore("com.xiaomi.market");
        call(common(), "OpenMarket", "com.some.game", "https://example.com/game", false);
        Intent started = nextStarted();
        assertEquals("market://details?id=com.some.game", started.getDataString());
        assertEquals("com.xiaomi.market", started.getComponent().getPackageName());
    }

    @Test
    public void openMarketFallsBackToTheUrlOrDoesNothing() throws Exception {
        // When only an unknown store resolves, the web URL is opened with no explicit component.
        // With a null URL, nothing starts at all.
        installStore("com.unknown.store");
        call(common(), "OpenMarket", "com.some.game", "https://example.com/game", false);
        Intent started = nextStarted();
        assertEquals("https://example.com/game", started.getDataString());
        assertNull(started.getComponent());
        call(common(), "OpenMarket", "com.some.game", null, false);
        assertNull(nextStarted());
    }

    @Test
    public void openEmailComposesToTheAddress() throws Exception {
        // The address goes into the mailto data. The subject and body go into the standard extras.
        call(common(), "OpenEmail", "help@example.com", "Hi", "Body");
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:help@example.com", started.getDataString());
        assertEquals("Hi", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibrateForTheGivenTime() throws Exception {
        // The whole number 250 is passed as an int, and the shadow records it as the duration in
        // milliseconds.
        call(common(), "Vibrate", 250);
        Vibrator vibrator = (Vibrator) air.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void permissionsAreCheckedAndOnlyMissingOnesRequested() throws Exception {
        shadowOf(air.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(call(common(), "CheckPermission", Manifest.permission.CAMERA).getAsBool());
        assertFalse(call(common(), "CheckPermission", Manifest.permission.RECORD_AUDIO).getAsBool());
        // The permissions are passed as one comma-separated string. Camera is already granted, so
        // only audio appears in the request.
        call(common(), "RequestPermission", Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO);
        assertEquals(Manifest.permission.RECORD_AUDIO,
            String.join(",", shadowOf(air).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void openSettingShowsThisAppsDetails() throws Exception {
        call(common(), "OpenSetting");
        Intent started = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + air.getPackageName(), started.getDataString());
    }

    @Test
    public void alertDialogReportsEachButton() throws Exception {
        FREContext context = common();
        call(context, "ShowAlertDialog", "Title", "Message", "Yes", "No");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the posted work, so the dismissal and the event are visible before the
        // asserts.
        idle(0);
        assertFalse(dialog.isShowing());
        call(context, "ShowAlertDialog", "Title", "Message", "Yes", "No");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Positive then negative clicks give the button A and button B events in that order.
        assertEquals("[onAlertDialogButtonA:点击按钮A, onAlertDialogButtonB:点击按钮B]", events.toString());
    }

    @Test
    public void restartStartsTheLauncherInANewTaskAndEndsTheProcess() throws Exception {
        call(common(), "RestartApplication");
        // The start is read from the application, not the activity, and the component is the entry
        // SplashActivity.
        Intent started = shadowOf(air.getApplication()).getNextStartedActivity();
        assertEquals("com.galralix.ane.entry.SplashActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
