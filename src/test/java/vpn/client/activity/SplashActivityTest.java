/*
 * Drives SplashActivity under Robolectric through its timed splash, its three onboarding pages and
 * the hand-off to MainActivity, stepping the main looper by hand so each delay is hit exactly. The
 * field splash holds whichever activity the last launch built, and the text and openedMain helpers
 * always read from it, so calling launch again moves every later check to the new instance. Shared
 * preferences written in a test stay for the rest of that test, which lets a finished onboarding
 * change how the next launch behaves.
 */
package vpn.client.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdConfigManager;
import unnamed.AdManager;
import vpn.client.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    /**
     * setup runs create, start and resume. The looper is then advanced by ms, so only posted work
     * due within that span has run.
     */
    private void launch(long ms) {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(ms);
    }

    private void pass(long ms) {
        // idleFor runs only tasks whose delay falls inside the span. For example, launch(999)
        // leaves a task due at 1000 ms pending, and pass(1) then runs it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private TextView text(int id) {
        return splash.findViewById(id);
    }

    private boolean openedMain() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // what it reads. A null intent counts as MainActivity not opened.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void firstRunShowsSplashThenOnboardingThenMain() {
        // With no time advanced, the splash title is still the screen shown.
        launch(0);
        assertEquals("VPN Client", text(R.id.obs_splash_title).getText().toString());
        pass(1000);
        Resources res = splash.getResources();
        // Each row holds the title string, description string and icon drawable of one page, in
        // page order. The loop checks the current page, confirms MainActivity has not opened yet,
        // and taps next; only the third tap should open it.
        int[][] pages = {{R.string.onb_title_1, R.string.onb_des_1, R.drawable.onb_icon_1},
                {R.string.onb_title_2, R.string.onb_des_2, R.drawable.onb_icon_2},
                {R.string.onb_title_3, R.string.onb_des_3, R.drawable.onb_icon_3}};
        for (int[] page : pages) {
            TextView title = text(R.id.obs_onb_title), des = text(R.id.obs_onb_description);
            assertEquals(res.getString(page[0]), title.getText().toString());
            assertEquals(res.getString(page[1]), des.getText().toString());
            assertEquals(res.getColor(R.color.colorPrimaryOnboarding), title.getCurrentTextColor());
            assertEquals(res.getDimension(R.dimen.title_onboarding_size), title.getTextSize(), 0);
            assertEquals(res.getColor(R.color.white_color), des.getCurrentTextColor());
            assertEquals(res.getDimension(R.dimen.content_onboarding_size), des.getTextSize(), 0);
            ImageView icon = splash.findViewById(R.id.obs_onb_icon);
            // getCreatedFromResId reports the drawable resource the icon was built from, so the
            // check compares resource ids rather than images.
            assertEquals(page[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertFalse(openedMain());
            splash.findViewById(R.id.obs_onb_next).performClick();
        }
        assertTrue(openedMain());
        // Finishing onboarding must store the splash-done flag in AdManager's preferences; false
        // is the default when it is absent.
        assertTrue(splash.getSharedPreferences(AdManager.PREFS, Context.MODE_PRIVATE).getBoolean(AdManager.KEY_SPLASH_DONE, false));
    }

    @Test
    public void laterRunGoesFromSplashToMain() {
        launch(1000);
        // The first launch walks all three pages so that the done flag is set before the second
        // launch.
        for (int i = 0; i < 3; i++) splash.findViewById(R.id.obs_onb_next).performClick();
        assertTrue(openedMain());
        // The second launch skips onboarding. At 999 ms MainActivity has not started, at 1000 ms
        // it has, and the onboarding title view is not in the layout at all.
        launch(999);
        assertFalse(openedMain());
        pass(1);
        assertTrue(openedMain());
        assertNull(text(R.id.obs_onb_title));
    }

    @Test
    public void splashAdsOnWaitForTheAdAnswerThenMoveOn() {
        // Both splash ad switches are turned on in AdConfigManager's preferences before the
        // activity is built, so they are read from creation on.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("nt_splash_live", true).putBoolean("it_splash_live", true).commit();
        // Only create runs, and the looper is not idled, so no posted work has happened and no
        // MatrixAd lines are logged yet.
        splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(ShadowLog.getLogsForTag("MatrixAd").isEmpty());
        pass(0);
        // Running the pending tasks without advancing time must log exactly two MatrixAd lines,
        // and the onboarding title view is already present.
        assertEquals(2, ShadowLog.getLogsForTag("MatrixAd").size());
        assertNotNull(text(R.id.obs_onb_title));
    }
}
