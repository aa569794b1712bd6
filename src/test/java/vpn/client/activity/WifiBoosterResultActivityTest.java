/*
 * Tests WifiBoosterResultActivity in the two modes chosen by intent extras, boost result and speed
 * test, and the buttons that start AdFlowActivity, the Wi-Fi protector or the store page. A
 * MockWebServer serves the file the speed test downloads; its URL reaches the code through the
 * speedtest.url system property. tearDown clears that property and shuts the server down, so no
 * test sees another's settings. runFlow connects the screens: it clicks a button, builds the
 * started AdFlowActivity itself, and polls until the original activity records its next start.
 */
package vpn.client.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdFlowActivity;
import unnamed.AdFlowLauncher;
import unnamed.SpeedFormatter;
import vpn.client.R;

@RunWith(RobolectricTestRunner.class)
public class WifiBoosterResultActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("speedtest.url");
        server.shutdown();
    }

    private static WifiBoosterResultActivity open(Intent intent) {
        return Robolectric.buildActivity(WifiBoosterResultActivity.class, intent).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Idles after the click: ButterKnife's debouncing only takes the next click once its post has run. */
    private static void click(Activity a, int button) {
        a.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button, runs the flow screen it starts and returns the screen the flow ends on. */
    private static Intent runFlow(Activity from, int button) throws Exception {
        click(from, button);
        Intent flow = shadowOf(from).getNextStartedActivity();
        assertEquals(AdFlowActivity.class.getName(), flow.getComponent().getClassName());
        // Robolectric does not launch started activities, so the flow screen is built by hand from
        // the captured intent.
        Activity flowScreen = Robolectric.buildActivity(AdFlowActivity.class, flow).setup().get();
        Intent next = null;
        // Polls up to 200 rounds of 25 ms, about five seconds of real time, so work outside the
        // main looper can finish. Each round runs main-looper tasks due within two seconds. If
        // nothing starts, next stays null and the caller fails when it uses it.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // The screen after the flow is looked for only among the starts recorded on the
            // activity that was clicked.
            next = shadowOf(from).getNextStartedActivity();
        }
        // Once the flow has handed off, its own screen must be finishing.
        assertTrue(flowScreen.isFinishing());
        return next;
    }

    private Intent speedTest(MockResponse response) throws Exception {
        server.enqueue(response);
        // Set before the click so that the flow downloads from the mock server's /file path.
        System.setProperty("speedtest.url", server.url("/file").toString());
        Intent result = runFlow(open(new Intent()), R.id.btnCheckIp);
        // takeRequest blocks until a request arrives and confirms the flow fetched exactly /file.
        assertEquals("/file", server.takeRequest().getPath());
        // The speed-test flag on the resulting intent is what puts the reopened activity in
        // speed-test mode.
        assertTrue(result.getBooleanExtra(WifiBoosterResultActivity.VALUE_SPEED_TEST, false));
        return result;
    }

    @Test
    public void boostResultShowsBoosterTitleWithoutPercent() {
        WifiBoosterResultActivity a = open(new Intent().putExtra(WifiBoosterResultActivity.VALUE_BOOST_WIFI, true));
        assertEquals(a.getString(R.string.wifi_booster), title(a));
        assertEquals(View.GONE, a.tvPercent.getVisibility());
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar. This reaches the navigation button
        // without needing its id, and it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void speedTestMeasuresTheDownloadAndShowsIt() throws Exception {
        // Serves 300000 zero bytes and reopens the activity with the intent the flow ended on.
        WifiBoosterResultActivity a = open(speedTest(new MockResponse().setBody(new Buffer().write(new byte[300000]))));
        // getLastResult holds the speed measured by the last flow. The cast truncates it, and that
        // same value, formatted by SpeedFormatter, must appear in the result text.
        long speed = (long) AdFlowLauncher.getLastResult().getDownloadSpeed();
        assertTrue(speed >= 10);
        assertEquals(a.getString(R.string.speed_test_success, SpeedFormatter.format(speed)), a.tvWifiBoosted.getText().toString());
        assertEquals(a.getString(R.string.wifi_speed_test), title(a));
    }

    @Test
    public void failedSpeedTestShowsNotAvailable() throws Exception {
        // A 500 response gives no speed, so the text shows N/A in its place.
        WifiBoosterResultActivity a = open(speedTest(new MockResponse().setResponseCode(500)));
        assertEquals(a.getString(R.string.speed_test_success, "N/A"), a.tvWifiBoosted.getText().toString());
    }

    @Test
    public void protectorButtonRunsFlowOneAndOpensProtector() throws Exception {
        Intent next = runFlow(open(new Intent()), R.id.wifiProtector);
        assertEquals(WifiProtectorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void protectorButtonWithoutNetworkToastsAndStartsNothing() {
        WifiBoosterResultActivity a = open(new Intent());
        // With no active network the connectivity check fails, so the click only shows a toast and
        // starts nothing.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.wifiProtector);
        assertEquals(a.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateButtonOpensThisAppsStorePage() {
        WifiBoosterResultActivity a = open(new Intent());
        click(a, R.id.checkYourIp);
        Intent store = shadowOf(a).getNextStartedActivity();
        // The rate button builds a market URI from the app's own package name.
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }
}
