/*
 * Checks that WifiProtectorActivity shows its title in the toolbar and its explanatory message
 * somewhere in the window.
 */
package vpn.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import vpn.client.R;

@RunWith(RobolectricTestRunner.class)
public class WifiProtectorActivityTest {

    @Test
    public void showsWhatItProtects() {
        WifiProtectorActivity a = Robolectric.buildActivity(WifiProtectorActivity.class).setup().get();
        assertEquals(a.getString(R.string.title_wifi_protector), ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // innerText collects text from the whole view tree, so the message passes wherever the
        // layout places it.
        assertTrue(ShadowView.innerText(a.getWindow().getDecorView()).contains(a.getString(R.string.title_wifi_protector_msg)));
    }
}
