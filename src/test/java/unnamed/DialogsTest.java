/*
 * Drives the app's exit, consent and message dialogs and its URL opener inside a Robolectric
 * activity, checking what they start, store and show. The click helper presses a button on the
 * most recent alert dialog and then drains the main looper, so work the click posts has finished
 * before anything is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vpn.client.helpers.MessageDialogHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Button handlers may post to the main thread; idling runs them so started activities and
        // finishing are visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogRatesOrLeaves() {
        new ExitDialog(activity, true).show();
        // Positive is expected to open the store page for this package, mark the app rated and
        // leave the activity running.
        click(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=vpn.client", store.getDataString());
        assertTrue(AdManager.getInstance(activity).isRated());
        assertFalse(activity.isFinishing());
        new ExitDialog(activity, true).show();
        // Negative on a freshly shown dialog is expected to finish the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentAndMessageDialogsShowWhatTheyAreGiven() {
        ConsentDialog dialog = new ConsentDialog(activity).setTitle("T1").setMessage("M1");
        // A built dialog is not showing until show is called.
        assertFalse(dialog.isShowing());
        dialog.show();
        assertTrue(dialog.isShowing());
        assertShown("T1", "M1");
        MessageDialogHelper.show("T2", "M2", activity);
        assertShown("T2", "M2");
    }

    /**
     * Reads only the most recent alert dialog, so call it right after showing the dialog under
     * test.
     */
    private static void assertShown(String title, String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(title, shadowOf(d).getTitle().toString());
        assertEquals(message, shadowOf(d).getMessage().toString());
    }

    @Test
    public void urlOpenerViewsTheValueAsGiven() {
        // The value is expected to become the intent's data unchanged, with no parsing or
        // encoding.
        UrlOpener.open(activity, "abc123==");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("abc123==", view.getDataString());
    }
}
