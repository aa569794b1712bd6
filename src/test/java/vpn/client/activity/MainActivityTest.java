/*
 * Exercises the main VPN screen under Robolectric: connecting and disconnecting through the
 * connection service singleton, choosing locations over EventBus, opening features from home
 * buttons, drawer rows and notification extras, and reacting to settings, network, permission and
 * lifecycle changes. Every screen built through start is kept, so tearDown can disconnect the
 * shared service, take each screen through pause, stop and destroy, drop sticky events and drain
 * the looper before the next test. Time moves only through idle, which advances the main looper's
 * fake clock, and most helpers idle zero seconds to flush work that is already due.
 */
package vpn.client.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caketube.AFConnectionService;
import com.caketube.AFConnectionService.VPNConnectionState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.MainApplication;
import unnamed.AdConfigManager;
import unnamed.AdFlowActivity;
import unnamed.AdFlowLauncher;
import unnamed.AdManager;
import unnamed.AutoConnectEvent;
import vpn.client.R;
import vpn.client.dialogs.RecommendDialog;
import vpn.client.dialogs.VpnDialog;
import vpn.client.event.SelectLocationEvent;
import vpn.client.notification.NotificationWidgetService;
import vpn.client.whatismyip.WhatIsMyIpActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds every controller built by start, in order, so tearDown can shut each one down.
     */
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantVpnPermission() {
        // A null prepare result means VPN permission is already granted, so connecting does not
        // first start the system consent activity; tests that set an intent instead see that
        // request.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        // The connection service is a singleton that outlives each activity, so it is reset here.
        AFConnectionService.getInstance().disconnect();
        for (ActivityController<MainActivity> c : controllers) {
            c.pause().stop().destroy();
        }
        // Sticky events stay on the default bus and would otherwise reach the next test's screen.
        EventBus.getDefault().removeAllStickyEvents();
        idle(0);
    }

    private MainActivity start(Intent intent) {
        // setup takes the screen through create, start, resume and visible; idling afterward runs
        // anything it posted while starting.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(c);
        idle(0);
        return c.get();
    }

    private MainActivity start() {
        return start(new Intent());
    }

    private static void idle(long seconds) {
        // Zero seconds still runs every task already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static void drawer(MainActivity a, int item) {
        ((ViewGroup) a.findViewById(R.id.drawer_items)).getChildAt(item).performClick();
        // Drawer clicks idle one second rather than zero, covering actions posted with a short
        // delay.
        idle(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static long seconds(String hhmmss) {
        // Example: "01:02:03" gives 1 * 3600 + 2 * 60 + 3 = 3723 seconds; the string must hold
        // three colon-separated numbers.
        String[] parts = hhmmss.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Consumes the next started activity, so each call moves on to the following one; null
        // when nothing more was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static VPNConnectionState state() {
        return AFConnectionService.getInstance().getVPNConnectionState();
    }

    private void settings(String key, boolean value) {
        // Commit is synchronous, so the value is stored before the next screen is started.
        app.getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    private void offline() {
        // A null active network makes the screen see itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the feature flow screen that the main screen just started and returns what it opens. */
    private static String runFlow(MainActivity a) {
        Intent flow = shadowOf(a).getNextStartedActivity();
        assertEquals(AdFlowActivity.class.getName(), flow.getComponent().getClassName());
        // The flow screen is built from the started intent and given three seconds of fake time;
        // what it opens is then read back through the main screen's shadow.
        Robolectric.buildActivity(AdFlowActivity.class, flow).setup();
        idle(3);
        return next(a);
    }

    @Test
    public void opensNotConnectedWithItsDrawer() {
        MainActivity a = start();
        // Nine drawer rows by default; storing offer_wall_hidden drops one, to eight, on a newly
        // started screen.
        assertEquals(9, ((ViewGroup) a.findViewById(R.id.drawer_items)).getChildCount());
        assertEquals("Status: Not connected", text(a, R.id.tv_status));
        assertEquals("00:00:00", text(a, R.id.tv_time));
        assertEquals("Connect", text(a, R.id.btn_connect));
        assertTrue(MainApplication.getInstance().getClientService().isLoggedIn());
        // This layout has no view with that id.
        assertNull(a.findViewById(R.id.connectButtonView));
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        // A positive width confirms the screen was laid out before the menu is clicked.
        assertTrue(a.findViewById(R.id.iv_menu).getWidth() > 0);
        click(a, R.id.iv_menu);
        idle(1);
        // computeScroll advances the drawer's settle animation so isDrawerOpen reports the settled
        // state.
        d.computeScroll();
        idle(0);
        assertTrue(d.isDrawerOpen(Gravity.START));
        settings("offer_wall_hidden", true);
        assertEquals(8, ((ViewGroup) start().findViewById(R.id.drawer_items)).getChildCount());
    }

    @Test
    public void connectShowsStatusCountryAndConnectedTime() {
        MainActivity a = start();
        click(a, R.id.btn_connect);
        // Connecting completes within the click's own idle because permission was granted
        // beforehand.
        assertEquals(VPNConnectionState.CONNECTED, state());
        assertEquals("Status: Connected", text(a, R.id.tv_status));
        assertEquals("Connected to Fastest server", text(a, R.id.btn_connect));
        // The connect animation uses up some of the clock, so the counter is read relative to itself.
        idle(1);
        long first = seconds(text(a, R.id.tv_time));
        idle(61);
        assertEquals(first + 61, seconds(text(a, R.id.tv_time)));
        // Each field stays two zero-padded digits after more than a minute.
        assertTrue(text(a, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    /** This app's byte counts, which Robolectric leaves unsupported. */
    @Implements(TrafficStats.class)
    public static class ShadowAppTraffic {
        /**
         * Static so the test body can set the values the shadow returns.
         */
        static long sent, received;

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return sent;
        }

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return received;
        }
    }

    @Test
    @Config(shadows = ShadowAppTraffic.class)
    public void disconnectAsksFirstThenReports() {
        // Starting both at 100 makes the report's totals 1100 - 100 = 1000 up and 5100 - 100 =
        // 5000 down, showing the screen reports the difference since connecting.
        ShadowAppTraffic.sent = ShadowAppTraffic.received = 100;
        MainActivity a = start();
        click(a, R.id.btn_connect);
        // Five fake seconds connected are why time_used is expected to be at least 5000
        // milliseconds.
        idle(5);
        ShadowAppTraffic.sent = 1100;
        ShadowAppTraffic.received = 5100;
        click(a, R.id.btn_connect);
        // Pressing while connected starts VpnDialog for a result instead of disconnecting at once.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VpnDialog.class.getName(), ask.getComponent().getClassName());
        // Returning RESULT_OK from that dialog is what leads to the disconnect and the report
        // screen.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(DisconnectedReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Fastest server", report.getStringExtra("country_name"));
        assertTrue(report.getLongExtra("time_used", -1) >= 5000);
        assertEquals(1000, report.getLongExtra("upload_data", -1));
        assertEquals(5000, report.getLongExtra("download_data", -1));
    }

    @Test
    public void locationPicksSetTheCountryAndReconnect() {
        MainActivity a = start();
        click(a, R.id.status_country);
        assertEquals(SelectLocationActivity.class.getName(), next(a));
        // post delivers to the running screen before returning, so the country is already set on
        // the next line.
        EventBus.getDefault().post(new SelectLocationEvent("DE", "", false));
        assertEquals("DE", MainApplication.getInstance().getClientService().getCountry().getCountry());
        click(a, R.id.btn_connect);
        EventBus.getDefault().post(new SelectLocationEvent("GB", "", false));
        // While connected, a new pick first disconnects; the reconnect only happens after idling.
        assertEquals(VPNConnectionState.DISCONNECTING, state());
        idle(0);
        assertEquals(VPNConnectionState.CONNECTED, state());
        assertEquals("Connected to United Kingdom", text(a, R.id.btn_connect));
        AFConnectionService.getInstance().disconnect();
        idle(0);
        // With its last argument true the pick is expected to connect from the disconnected state,
        // but only after a second of idle.
        EventBus.getDefault().post(new SelectLocationEvent("JP", "", true));
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        idle(1);
        assertEquals(VPNConnectionState.CONNECTED, state());
    }

    @Test
    public void stickyAutoConnectEventConnects() {
        start();
        // Posted sticky after the screen is running, the event is still delivered and starts a
        // connection.
        EventBus.getDefault().postSticky(new AutoConnectEvent());
        idle(0);
        assertEquals(VPNConnectionState.CONNECTED, state());
    }

    @Test
    public void speedTestEndsOnTheResultScreenWithTheMeasuredSpeed() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 200000-byte body gives the download a real size, so the measured speed comes out
        // positive.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[200000])));
        // The speed test reads its download address from this property, which the finally block
        // clears.
        System.setProperty("speedtest.url", server.url("/file").toString());
        try {
            MainActivity a = start();
            click(a, R.id.iv_speed_test);
            Activity flow = Robolectric.buildActivity(AdFlowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            Intent result = null;
            // Polls up to 200 times, sleeping 25 ms of real time for the download and idling one
            // fake second for the looper, until the flow starts its result screen.
            for (int i = 0; i < 200 && result == null; i++) {
                Thread.sleep(25);
                idle(1);
                result = shadowOf(flow).getNextStartedActivity();
            }
            assertEquals(WifiBoosterResultActivity.class.getName(), result.getComponent().getClassName());
            assertTrue(result.getBooleanExtra("speed_test", false));
            assertTrue(AdFlowLauncher.getLastResult().getDownloadSpeed() > 0);
        } finally {
            System.clearProperty("speedtest.url");
            server.shutdown();
        }
    }

    @Test
    public void homeButtonsAndDrawerOpenTheFeatures() {
        MainActivity a = start();
        click(a, R.id.iv_check_ip);
        assertEquals(WhatIsMyIpActivity.class.getName(), next(a));
        click(a, R.id.iv_wifi_protector);
        assertEquals(WifiProtectorActivity.class.getName(), runFlow(a));
        click(a, R.id.iv_wifi_booster);
        assertEquals(WifiBoosterResultActivity.class.getName(), runFlow(a));
        // By index, row 5 rates the app, row 6 views a link, row 7 opens About and row 4 opens
        // settings.
        drawer(a, 5);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(AdManager.getInstance(a).isRated());
        drawer(a, 6);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        drawer(a, 7);
        assertEquals(AboutActivity.class.getName(), next(a));
    }

    @Test
    public void settingsLogoutDisconnectsAndLogsInAgain() {
        MainActivity a = start();
        click(a, R.id.btn_connect);
        drawer(a, 4);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Logging out before returning RESULT_LOGOUT leaves the screen's handler facing a
        // logged-out client, which it is expected to disconnect and log in again.
        MainApplication.getInstance().getClientService().logout();
        shadowOf(a).receiveResult(settings, SettingsActivity.RESULT_LOGOUT, null);
        idle(0);
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        assertTrue(MainApplication.getInstance().getClientService().isLoggedIn());
    }

    @Test
    public void giftWithAdsOnButNothingLoadedToastsAndWithAdsOffOpensRecommend() {
        MainActivity a = start();
        click(a, R.id.iv_gift);
        // With ads on and none loaded, the gift button only toasts the no-connection message.
        assertEquals(a.getString(R.string.msg_no_connection), ShadowToast.getTextOfLatestToast());
        settings("ads_disabled", true);
        click(a, R.id.iv_gift);
        assertEquals(RecommendDialog.class.getName(), next(a));
    }

    @Test
    public void backIsIgnoredWhileConnectingThenAsksToRateThenLeaves() {
        // A non-null prepare result means connecting waits on a permission request.
        ShadowVpnService.setPrepareResult(new Intent());
        MainActivity a = start();
        click(a, R.id.btn_connect);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Twenty fake seconds end the connecting phase; back then shows the rate dialog first and,
        // once rated, finishes.
        idle(20);
        a.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AdManager.getInstance(a).setRated();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutNetworkTheScreenSaysSo() {
        MainActivity a = start();
        offline();
        click(a, R.id.btn_connect);
        // Offline, connecting shows an alert instead of changing state, and the location button
        // shows one instead of opening the picker.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(VPNConnectionState.NOT_CONNECTED, state());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(a, R.id.status_country);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next(a));
        click(a, R.id.iv_wifi_booster);
        assertEquals(a.getString(R.string.toast_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void notificationIntentsOpenTheirFeature() {
        // Each notification extra on the launch intent is expected to open its feature right after
        // start.
        assertEquals(SelectLocationActivity.class.getName(), next(start(new Intent().putExtra("action_vpn_server", true))));
        assertEquals(WhatIsMyIpActivity.class.getName(), next(start(new Intent().putExtra("action_check_ip", true))));
        assertEquals(AdFlowActivity.class.getName(), next(start(new Intent().putExtra("action_wifi_booster", true))));
        MainActivity a = start(new Intent().putExtra(MainActivity.AUTO_CONNECT, true));
        assertEquals(SelectLocationActivity.class.getName(), next(a));
        assertEquals(VPNConnectionState.CONNECTED, state());
        // onNewIntent is called directly on the running screen; the boost extra opens the flow
        // once, and the following null shows nothing else was started.
        a.onNewIntent(new Intent().putExtra(MainActivity.AUTO_BOOST, true));
        assertEquals(AdFlowActivity.class.getName(), next(a));
        assertNull(next(a));
    }

    @Test
    public void widgetAndAlarmsFollowTheScreen() {
        // Enabling the widget preference before start makes the screen start the widget service.
        app.getSharedPreferences(AdManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean(AdManager.KEY_NOTIFICATION_WIDGET, true).commit();
        start();
        assertEquals(NotificationWidgetService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // One alarm while in the foreground, two after stopping and back to one after resuming.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        controllers.get(0).pause().stop();
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        controllers.get(0).start().resume();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void deniedPermissionStopsTheIndicatorAndConnectivityRefreshes() {
        ShadowVpnService.setPrepareResult(new Intent());
        MainActivity a = start();
        click(a, R.id.btn_connect);
        assertEquals(View.VISIBLE, a.findViewById(R.id.vPointToLine).getVisibility());
        // Cancelling the consent request hides the connecting indicator and toasts the
        // permission-denied message.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.vPointToLine).getVisibility());
        assertEquals(a.getString(R.string.ics_msg_permission_denied), ShadowToast.getTextOfLatestToast());
        idle(0);
        // The button is disabled by hand so the connectivity broadcast can be seen re-enabling it.
        a.findViewById(R.id.btn_connect).setEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertTrue(a.findViewById(R.id.btn_connect).isEnabled());
    }

    @Test
    public void updateOfferAndRateDialogRunByTheirCounts() {
        // Storing a latest version code of 2 is expected to make start show the update dialog.
        app.getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE).edit().putString("latest_version_code", "2").commit();
        MainActivity a = start();
        assertEquals(a.getString(R.string.update_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A delay_show_rate count of 9 in the simple_jobs preferences makes the next connect show
        // the rate dialog.
        app.getSharedPreferences("simple_jobs", Context.MODE_PRIVATE).edit().putInt("delay_show_rate", 9).commit();
        click(a, R.id.btn_connect);
        assertEquals(a.getString(R.string.rate_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
