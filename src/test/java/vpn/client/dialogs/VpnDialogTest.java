/*
 * Checks that VpnDialog's OK button finishes it with RESULT_OK and its cancel button with
 * RESULT_CANCELED.
 */
package vpn.client.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vpn.client.R;

@RunWith(RobolectricTestRunner.class)
public class VpnDialogTest {

    private int answer(int button) {
        // A fresh dialog is built for each answer because the click finishes the activity.
        VpnDialog dialog = Robolectric.buildActivity(VpnDialog.class).setup().get();
        dialog.findViewById(button).performClick();
        assertEquals(true, dialog.isFinishing());
        return shadowOf(dialog).getResultCode();
    }

    @Test
    public void okConfirmsAndCancelDeclines() {
        assertEquals(Activity.RESULT_OK, answer(R.id.btn_vpn_dialog_ok));
        assertEquals(Activity.RESULT_CANCELED, answer(R.id.btn_vpn_dialog_cancel));
    }
}
