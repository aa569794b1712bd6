/*
 * Exercises MainActivity end to end: drawer contents and items, the timed rating panel, VPN
 * connect and disconnect through the AFConnectionService singleton, the speed test and protector
 * run through AdFlowActivity, the gift button, back handling and the notification extras it
 * accepts. controller tracks the live activity; start destroys any previous one before building
 * the next, and tearDown disconnects the VPN and destroys the last one because the connection
 * service is shared across tests. Each helper that acts then idles the main looper so posted work
 * has run before asserting. Flags written with settings change what the next start builds.
 */
package vpn.client.homescreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caketube.AFConnectionService;
import com.caketube.AFConnectionService.VPNConnectionState;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.MainApplication;
import unnamed.AdConfigManager;
import unnamed.AdFlowActivity;
import unnamed.AdFlowLauncher;
import unnamed.AdManager;
import vpn.client.R;
import vpn.client.activity.*;
import vpn.client.dialogs.RecommendDialog;
import vpn.client.whatismyip.WhatIsMyIpActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantVpnPermission() {
        // A null prepare result means VPN permission is already granted, so connecting needs no
        // consent screen.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        AFConnectionService.getInstance().disconnect();
        controller.pause().stop().destroy();
        // Idling after destroy lets work posted during teardown run before the next test.
        idle(0);
    }

    private MainActivity start(Intent intent) {
        // Several starts happen in one test, so the previous activity is destroyed first and only
        // one home screen stays alive.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    private MainActivity start() {
        return start(new Intent());
    }

    private static void idle(long seconds) {
        // idle(0) runs only what is already due; larger values also move the clock forward, so
        // delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Nothing draws here, so the drawer's slide is moved on by hand. */
    private static void settle(DrawerLayout d) {
        idle(1);
        // computeScroll steps the drawer's scroller using the time just passed; the final idle
        // runs whatever that step posts.
        d.computeScroll();
        idle(0);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static ViewGroup drawer(Activity a) {
        return a.findViewById(R.id.drawer_item_container);
    }

    private static void drawer(Activity a, int item) {
        // Items are clicked by child index, so the drawer's order is part of what is tested. A
        // second of looper time lets posted work after the click run.
        drawer(a).getChildAt(item).performClick();
        idle(1);
    }

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Returns the target class name, or the action for an intent with no component such as
        // ACTION_VIEW, or null when nothing started.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Runs the flow screen the home screen just started; returns what the flow ends on. */
    private static Intent runFlow(Activity a) throws InterruptedException {
        Intent flow = shadowOf(a).getNextStartedActivity();
        assertEquals(AdFlowActivity.class.getName(), flow.getComponent().getClassName());
        Activity f = Robolectric.buildActivity(AdFlowActivity.class, flow).setup().get();
        Intent result = null;
        // Polls up to 200 rounds of 25 ms, advancing the looper a second each round. The final
        // screen may be started by the flow screen or by the home screen, so the flow screen is
        // checked first and the home screen second.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(25);
            idle(1);
            result = shadowOf(f).getNextStartedActivity();
            result = result != null ? result : shadowOf(a).getNextStartedActivity();
        }
        return result;
    }

    private static VPNConnectionState state() {
        return AFConnectionService.getInstance().getVPNConnectionState();
    }

    private void settings(String key, boolean value) {
        app.getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    @Test
    public void opensWithItsDrawerAndTheRatingPanelTwoSecondsLater() {
        MainActivity a = start();
        // With default flags the drawer has seven items, btn_connect is absent, and the rating
        // panel stays hidden until two seconds have passed.
        assertEquals(7, drawer(a).getChildCount());
        assertNull(a.findViewById(R.id.btn_connect));
        assertEquals(View.GONE, a.findViewById(R.id.home_panel_rating).getVisibility());
        idle(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_panel_rating).getVisibility());
        // Turning off cross promotion drops two items and then disabling AppKit drops one more, 7
        // to 5 to 4, each counted on a freshly started activity.
        settings("cross_promotion_enabled", false);
        assertEquals(5, drawer(start()).getChildCount());
        settings("appkit_disabled", true);
        assertEquals(4, drawer(start()).getChildCount());
    }

    @Test
    public void ratingPanelRatesAndShares() {
        MainActivity a = start();
        idle(2);
        click(a, R.id.iv_rating_close);
        // get(0) means the rating click must be the first Analytics event logged in the test.
        assertEquals("home_rate_panel_click", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertTrue(AdManager.getInstance(a).isRated());
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.iv_rating_share);
        // The share intent is wrapped in a chooser, so the text is read from the inner intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
        // Once rated, a pause and resume must hide the panel.
        controller.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.home_panel_rating).getVisibility());
    }

    @Test
    public void connectsCountsTrafficAndDisconnectsAfterConfirming() {
        MainActivity a = start();
        // Permission is already granted, so one tap connects without further steps.
        click(a, R.id.connectButtonView);
        assertEquals(VPNConnectionState.CONNECTED, state());
        assertTrue(((TextView) a.findViewById(R.id.trafficCounters)).getText().toString().startsWith("Up "));
        // Five seconds of looper time pass while connected, so the disconnect report must say at
        // least 5000 ms. The default of -1 makes a missing extra fail.
        idle(5);
        click(a, R.id.connectButtonView);
        // A second tap while connected asks for confirmation before disconnecting.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.home_disconnect_title), shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(DisconnectedReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getLongExtra("time_used", -1) >= 5000);
    }

    @Test
    public void countrySpeedTestAndProtectorRunThroughTheirJobs() throws Exception {
        // The speed-test ad switch is on and the server will serve 200000 bytes for the download.
        settings("nt_speed_test_live", true);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[200000])));
        System.setProperty("speedtest.url", server.url("/file").toString());
        try {
            MainActivity a = start();
            click(a, R.id.status_country_view);
            Intent select = shadowOf(a).getNextStartedActivity();
            assertEquals(SelectLocationActivity.class.getName(), select.getComponent().getClassName());
            assertTrue(select.getBooleanExtra("auto_connect", false));
            click(a, R.id.speedTestClickView);
            Intent result = runFlow(a);
            assertEquals(WifiBoosterResultActivity.class.getName(), result.getComponent().getClassName());
            assertTrue(result.getBooleanExtra("speed_test", false));
            assertTrue(AdFlowLauncher.getLastResult().getDownloadSpeed() > 0);
            click(a, R.id.wifiProtectorClickView);
            assertEquals(WifiProtectorActivity.class.getName(), runFlow(a).getComponent().getClassName());
        } finally {
            System.clearProperty("speedtest.url");
            server.shutdown();
        }
    }

    @Test
    public void drawerOpensEachFeature() throws Exception {
        MainActivity a = start();
        // By index: 0 opens the IP check, 1 runs the booster through the ad flow, 3 opens About, 4
        // starts nothing, and 5 and 6 start implicit view intents.
        drawer(a, 0);
        assertEquals(WhatIsMyIpActivity.class.getName(), next(a));
        drawer(a, 1);
        assertEquals(WifiBoosterResultActivity.class.getName(), runFlow(a).getComponent().getClassName());
        drawer(a, 3);
        assertEquals(AboutActivity.class.getName(), next(a));
        drawer(a, 4);
        assertNull(next(a));
        drawer(a, 5);
        assertEquals(Intent.ACTION_VIEW, next(a));
        drawer(a, 6);
        assertEquals(Intent.ACTION_VIEW, next(a));
        // Connecting first lets the logout result be seen disconnecting the VPN.
        click(a, R.id.connectButtonView);
        drawer(a, 2);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The client is logged out before RESULT_LOGOUT is delivered. After the result is handled,
        // the VPN must be disconnected and the client service must report being logged in again.
        MainApplication.getInstance().getClientService().logout();
        shadowOf(a).receiveResult(settings, SettingsActivity.RESULT_LOGOUT, null);
        idle(0);
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        assertTrue(MainApplication.getInstance().getClientService().isLoggedIn());
    }

    @Test
    public void giftOpensTheOfferWallOrWithoutAppKitTheRecommendations() {
        MainActivity a = start();
        // While AppKit is enabled the gift starts no activity; with it disabled the gift opens
        // RecommendDialog.
        click(a, R.id.iv_gift);
        assertNull(next(a));
        settings("appkit_disabled", true);
        click(a, R.id.iv_gift);
        assertEquals(RecommendDialog.class.getName(), next(a));
    }

    @Test
    public void backAndNotificationIntents() {
        MainActivity a = start();
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        click(a, R.id.btnMenu);
        settle(d);
        assertTrue(d.isDrawerOpen(Gravity.START));
        // The first back closes the open drawer with no toast. The second shows the back-again
        // toast and keeps the activity, and the third finishes it.
        a.onBackPressed();
        settle(d);
        assertFalse(d.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertEquals(a.getString(R.string.home_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Each notification extra, given to a fresh start, leads to the server picker, the ad flow
        // for booster or protection, or the IP check.
        assertEquals(SelectLocationActivity.class.getName(), next(start(new Intent().putExtra("action_vpn_server", true))));
        assertEquals(AdFlowActivity.class.getName(), next(start(new Intent().putExtra("action_wifi_booster", true))));
        assertEquals(AdFlowActivity.class.getName(), next(start(new Intent().putExtra("action_wifi_protection", true))));
        assertEquals(WhatIsMyIpActivity.class.getName(), next(start(new Intent().putExtra("action_wifi_check_ip", true))));
    }
}
