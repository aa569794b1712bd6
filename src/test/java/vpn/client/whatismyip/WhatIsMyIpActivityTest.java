/*
 * Tests WhatIsMyIpActivity under Robolectric against a local MockWebServer that answers its IP
 * lookups, with the server's address passed in through a system property. Each test queues the
 * server's answer first, then opens the screen, posts a VPN state event or clicks a view. It then
 * idles the main looper so that results posted there are applied before the assertions. RxJava's
 * IO work runs on the trampoline scheduler, so a lookup finishes inside the call that starts it.
 * tearDown undoes the EventBus registration, scheduler, property and server so tests don't leak
 * into each other.
 */
package vpn.client.whatismyip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.caketube.AFConnectionService.VPNConnectionState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfigManager;
import unnamed.NetworkRequest;
import unnamed.VpnStateEvent;
import vpn.client.R;

@RunWith(RobolectricTestRunner.class)
public class WhatIsMyIpActivityTest {
    /**
     * Single quotes avoid escaping; enqueue turns them into double quotes before serving, which
     * makes this valid JSON.
     */
    private static final String BERLIN = "{'ip':'1.2.3.4','country':'DE','city':'Berlin','region':'Land Berlin'}";
    private final MockWebServer server = new MockWebServer();
    private ActivityController<WhatIsMyIpActivity> controller;
    private WhatIsMyIpActivity a;

    @Before
    public void setUp() throws Exception {
        server.start();
        // NetworkRequest reads its base URL from this property, so every lookup the screen makes
        // goes to the local server's port.
        System.setProperty(NetworkRequest.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort());
        // Trampoline runs IO subscriptions on the calling thread, so a lookup started during setup
        // or a click has finished when that call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // A screen that failed in onCreate is still subscribed; later tests' events must not reach it.
        if (a != null && EventBus.getDefault().isRegistered(a)) {
            EventBus.getDefault().unregister(a);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        System.clearProperty(NetworkRequest.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private void enqueue(String body) {
        // Null means a failed lookup: an HTTP 500, which the screen reports as "Error: (500)".
        server.enqueue(body == null ? new MockResponse().setResponseCode(500)
                : new MockResponse().setBody(body.replace('\'', '"')));
    }

    private void open(String body) {
        // Queued before the activity is built because setup() already starts the first lookup, and
        // with the trampoline that lookup reads this answer at once.
        enqueue(body);
        controller = Robolectric.buildActivity(WhatIsMyIpActivity.class);
        // Taken before setup() so that tearDown can still unregister the screen if onCreate
        // throws.
        a = controller.get();
        controller.setup();
        // Applies what the lookup posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    private void post(VPNConnectionState state, String body) {
        // Queued whether or not this state leads to a lookup; an answer nobody asks for waits for
        // the next request.
        enqueue(body);
        EventBus.getDefault().post(new VpnStateEvent(state));
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        // Also runs the re-enabling that ButterKnife's debouncing posts after each click.
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String address() {
        return a.txtAddress.getText().toString();
    }

    @Test
    public void showsOsVersionAndDeviceModel() {
        open(BERLIN);
        assertEquals(Build.VERSION.RELEASE, a.tvOsVersionValue.getText().toString());
        assertEquals(Build.MODEL, a.tvPhoneModelValue.getText().toString());
    }

    @Test
    public void showsIpFlagAndAddress() {
        open(BERLIN);
        assertEquals("1.2.3.4", a.txtIp.getText().toString());
        assertEquals(R.drawable.flag_de, shadowOf(a.flagImg.getDrawable()).getCreatedFromResId());
        // City and region are joined with a comma and a space.
        assertEquals("Berlin, Land Berlin", address());
        // A city given as the string null counts as missing, so only the region is shown.
        post(VPNConnectionState.CONNECTED, "{'ip':'5.6.7.8','country':'DE','city':'null','region':'Bavaria'}");
        assertEquals("Bavaria", address());
        post(VPNConnectionState.CONNECTED, "{'ip':'5.6.7.8','country':'DE','city':'Munich','region':'null'}");
        // With the region given as the string null, the address is the display name of country DE,
        // even though a city is present.
        assertEquals(new Locale("", "DE").getDisplayCountry(), address());
    }

    @Test
    public void failedOrEmptyLookupShowsNotAvailable() {
        open(null);
        assertEquals("N/A", address());
        assertEquals(View.VISIBLE, a.btnRetry.getVisibility());
        assertEquals("Error: (500)", ShadowToast.getTextOfLatestToast());
        // A good lookup in between shows that the N/A below comes from the empty ip, not from the
        // failed first lookup.
        post(VPNConnectionState.CONNECTED, BERLIN);
        // An empty ip counts as no result, even when a country is present.
        post(VPNConnectionState.CONNECTED, "{'ip':'','country':'DE'}");
        assertEquals("N/A", address());
    }

    @Test
    public void retryRunsTheLookupAgain() {
        open(BERLIN);
        // Queued before the click because the retry's lookup runs synchronously inside
        // performClick.
        enqueue("{'ip':'5.6.7.8','country':'US'}");
        click(R.id.btnRetry);
        assertEquals("5.6.7.8", a.txtIp.getText().toString());
    }

    @Test
    public void onlyConnectedStateRunsTheLookupAgain() {
        open(BERLIN);
        // NOT_CONNECTED sends no request, so the count stays at the one from open; the 500 queued
        // here is served to the next request instead.
        post(VPNConnectionState.NOT_CONNECTED, null);
        assertEquals(1, server.getRequestCount());
        post(VPNConnectionState.CONNECTED, null);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void bannerClicksLogTheEvent() {
        open(BERLIN);
        // Drops the logs written while opening the screen so only the two clicks are counted.
        ShadowLog.clear();
        click(R.id.banner_el_primary);
        click(R.id.banner_el_secondary);
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").stream()
                .filter(l -> l.msg.equals("appkit_banner_view_click")).count());
    }

    @Test
    public void hideBannerSettingHidesTheBanner() {
        // Committed before open so the setting is in place when the screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("hide_banner", true).commit();
        open(BERLIN);
        // It is the primary banner element's parent that gets hidden, not the element itself.
        assertEquals(View.GONE, ((View) a.findViewById(R.id.banner_el_primary).getParent()).getVisibility());
    }

    @Test
    public void leavingCancelsTheRequest() throws Exception {
        // Undoes the trampoline so the request runs on a real IO thread and is still pending when
        // the screen is destroyed.
        RxJavaPlugins.reset();
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava cannot deliver, such as a failure from a subscription that
        // was already disposed.
        RxJavaPlugins.setErrorHandler(errors::add);
        // The headers are held back one second so the answer can only arrive after the screen is
        // gone.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(1, TimeUnit.SECONDS));
        controller = Robolectric.buildActivity(WhatIsMyIpActivity.class).setup();
        // Blocks until the request reaches the server, so the destroy below happens while the call
        // is in flight.
        server.takeRequest();
        controller.pause().stop().destroy();
        // Cleared so that tearDown does not run the lifecycle again on the destroyed activity.
        controller = null;
        // Longer than the one-second delay, so any answer the request still had would have arrived
        // by now.
        Thread.sleep(1500);
        // Runs whatever that answer posted to the main thread.
        shadowOf(getMainLooper()).idle();
        // An answer that got through would have reached the unbound views and failed there.
        assertEquals(Collections.emptyList(), errors);
    }
}
