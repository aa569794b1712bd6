/*
 * Feeds the location picker a server list from a temporary JSON file named through a system
 * property, then checks its progress and empty views, its rows, which row is marked, the
 * SelectLocationEvent a pick posts and the ad load each resume starts. The test instance joins the
 * default EventBus only in the pick test; tearDown clears the property and unregisters.
 */
package vpn.client.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.MainApplication;
import com.caketube.AFClientService;
import com.caketube.pojo.ServerItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import vpn.client.R;
import vpn.client.event.SelectLocationEvent;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {
    /**
     * Two countries, US with four servers and DE with one; the screen lists them after a leading
     * Fastest server row, three rows in all.
     */
    private static final String TWO = "[{\"country\":\"US\",\"servers\":4},{\"country\":\"DE\",\"servers\":1}]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Collects events in delivery order while this test is registered on the bus.
     */
    private final List<SelectLocationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SelectLocationEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        System.clearProperty(AFClientService.SERVERS_FILE_PROPERTY);
        EventBus.getDefault().unregister(this);
    }

    private ActivityController<SelectLocationActivity> build(String servers, boolean auto) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), servers.getBytes("UTF-8"));
        // The property must be set before the activity is built, so the client service loads this
        // file.
        System.setProperty(AFClientService.SERVERS_FILE_PROPERTY, file.getPath());
        // Returns the controller unstarted, so callers choose how far to move it through its
        // lifecycle.
        return Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent().putExtra(SelectLocationActivity.KEY_AUTO_CONNECT, auto));
    }

    private SelectLocationActivity open(String servers, boolean auto) throws Exception {
        SelectLocationActivity activity = build(servers, auto).setup().get();
        // Idling delivers the loaded list, hiding progress and filling the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(SelectLocationActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.countriesListView);
        // The row must be laid out, or findViewHolderForAdapterPosition gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean marked(SelectLocationActivity activity, int position) {
        return ((RadioButton) row(activity, position).findViewById(R.id.selected)).isChecked();
    }

    @Test
    public void showsProgressThenOneRowPerLocation() throws Exception {
        // After create alone the list has not arrived: progress is visible and the adapter is
        // empty.
        SelectLocationActivity activity = build(TWO, false).create().get();
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        assertEquals(0, SelectLocationActivity.getAdapter(activity).getItemCount());
        activity = open(TWO, false);
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(View.GONE, activity.mNodataView.getVisibility());
        // Row 0 is Fastest server, so Germany, the second entry, lands at row 2 and uses the
        // singular "1 server".
        assertEquals(3, SelectLocationActivity.getAdapter(activity).getItemCount());
        assertEquals("Fastest server", text(row(activity, 0), R.id.country_name));
        assertEquals("Germany", text(row(activity, 2), R.id.country_name));
        assertEquals("1 server", text(row(activity, 2), R.id.servers_count));

        // An empty array shows the no-data view with no rows, not even the Fastest server row.
        activity = open("[]", false);
        assertEquals(View.VISIBLE, activity.mNodataView.getVisibility());
        assertEquals(0, SelectLocationActivity.getAdapter(activity).getItemCount());
    }

    @Test
    public void marksTheCountrySet() throws Exception {
        SelectLocationActivity activity = open(TWO, false);
        // With no country set on the client service, the Fastest row is the one marked.
        assertTrue(marked(activity, 0));
        assertFalse(marked(activity, 2));
        // Setting DE on the shared client service moves the mark to row 2 on the next screen
        // opened.
        MainApplication.getInstance().getClientService().setCountry(new ServerItem("DE", 1));
        activity = open(TWO, false);
        assertFalse(marked(activity, 0));
        assertFalse(marked(activity, 1));
        assertTrue(marked(activity, 2));
    }

    @Test
    public void pickPostsEventAndCloses() throws Exception {
        EventBus.getDefault().register(this);
        MainApplication.getInstance().getClientService().setCountry(new ServerItem("DE", 1));
        // Opened with auto-connect, picking Germany posts an event marked selected and
        // auto-connect and finishes the screen.
        SelectLocationActivity activity = open(TWO, true);
        row(activity, 2).performClick();
        assertTrue(activity.isFinishing());
        activity = open(TWO, false);
        // Picking the Fastest row posts an empty country code with both flags false.
        row(activity, 0).performClick();
        assertEquals(2, events.size());
        assertEquals("DE", events.get(0).getCountryCode());
        assertTrue(events.get(0).isAutoConnect());
        assertTrue(events.get(0).isCountrySelected());
        assertEquals("", events.get(1).getCountryCode());
        assertFalse(events.get(1).isAutoConnect());
        assertFalse(events.get(1).isCountrySelected());
    }

    @Test
    public void eachResumeStartsAnAdLoad() throws Exception {
        ActivityController<SelectLocationActivity> controller = build(TWO, false).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one MatrixAd log after setup, starting with the resume placement, marks one ad
        // load; a pause and resume adds a second.
        assertEquals(1, ShadowLog.getLogsForTag("MatrixAd").size());
        assertTrue(ShadowLog.getLogsForTag("MatrixAd").get(0).msg.startsWith("select_country_resume"));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("MatrixAd").size());
    }

    @Test
    public void failedLoadShowsNoData() {
        // Points the property at a file that was never created, so loading fails and the screen
        // shows no data.
        System.setProperty(AFClientService.SERVERS_FILE_PROPERTY, new File(tmp.getRoot(), "none").getPath());
        SelectLocationActivity activity = Robolectric.setupActivity(SelectLocationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.mNodataView.getVisibility());
    }
}
