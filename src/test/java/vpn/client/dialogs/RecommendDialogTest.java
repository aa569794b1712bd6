/*
 * Tests that RecommendDialog hosts a RecommendFragment in its content area, and that the fragment
 * loads the home ad on each resume and on a ReloadEvent, but only while started. The nt_home_live
 * switch in AdConfigManager's preferences is written before the dialog is built, turning the ad on
 * or off. Loads are counted from MatrixAd log lines. tearDown unregisters the fragment from the
 * process-wide default EventBus so that later posts cannot reach it.
 */
package vpn.client.dialogs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdConfigManager;
import unnamed.ReloadEvent;
import vpn.client.R;
import vpn.client.fragments.RecommendFragment;

@RunWith(RobolectricTestRunner.class)
public class RecommendDialogTest {

    private ActivityController<RecommendDialog> dialog;
    private RecommendFragment fragment;

    private void open(boolean homeAdOn) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigManager.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("nt_home_live", homeAdOn).commit();
        dialog = Robolectric.buildActivity(RecommendDialog.class).setup();
        // The fragment is looked up by android.R.id.content, so the dialog must add it directly to
        // the window's content view.
        fragment = (RecommendFragment) dialog.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Home ad loads so far: each one ends in the stand-in's "no fill" answer. */
    private static int loads() {
        // Idles first so that posted loads finish and log before counting. The count is cumulative
        // over the test because the log is not cleared here.
        shadowOf(getMainLooper()).idle();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MatrixAd")) {
            if (item.msg.equals("home: no fill")) n++;
        }
        return n;
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
    }

    @Test
    public void showsBoundFragmentAndLoadsHomeAdOnEachResume() {
        open(true);
        assertTrue(fragment.isVisible());
        // The fragment's layoutAdContainer must be the native_ad_view found in its own inflated
        // layout.
        assertSame(fragment.layoutAdContainer, fragment.getView().findViewById(R.id.native_ad_view));
        assertEquals(1, loads());
        // A pause and resume cycle must cause a second load.
        dialog.pause().resume();
        assertEquals(2, loads());
    }

    @Test
    public void homeAdSwitchedOffBuildsNothing() {
        open(false);
        // With the switch off, neither the first resume nor a later one loads anything.
        dialog.pause().resume();
        assertEquals(0, loads());
    }

    @Test
    public void reloadEventReloadsOnlyWhileStarted() {
        open(true);
        // A post while started adds one load on top of the resume's load and sets the reload flag.
        EventBus.getDefault().post(new ReloadEvent());
        assertEquals(2, loads());
        assertTrue(RecommendFragment.isReloadRequested(fragment));
        // The flag is reset by hand so that the effect of the second post can be seen on its own.
        RecommendFragment.setReloadRequested(fragment, false);
        // After stop, a post must neither load nor set the flag.
        dialog.pause().stop();
        EventBus.getDefault().post(new ReloadEvent());
        assertEquals(2, loads());
        assertFalse(RecommendFragment.isReloadRequested(fragment));
    }
}
