/*
 * Starts NotificationWidgetService and checks that its foreground notification has four actions.
 * Each action is a pending intent to MainActivity carrying one boolean extra that names the screen
 * to open, in the order server, booster, protection, IP check.
 */
package vpn.client.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationWidgetServiceTest {

    @Test
    public void runsInForegroundAndEachButtonOpensItsMainScreenAction() {
        // The start command is sent with flags 0 and start id 1, after create, so the service has
        // gone into the foreground.
        NotificationWidgetService service = Robolectric.buildService(NotificationWidgetService.class).create().startCommand(0, 1).get();
        Notification widget = shadowOf(service).getLastForegroundNotification();
        String[] extras = {"action_vpn_server", "action_wifi_booster", "action_wifi_protection", "action_check_ip"};
        assertEquals(extras.length, widget.actions.length);
        for (int i = 0; i < extras.length; i++) {
            // getSavedIntent reads the intent wrapped inside the action's PendingIntent.
            Intent tap = shadowOf(widget.actions[i].actionIntent).getSavedIntent();
            assertEquals("vpn.client.activity.MainActivity", tap.getComponent().getClassName());
            // Exactly one extra, so each intent carries nothing besides its flag.
            assertEquals(1, tap.getExtras().size());
            assertEquals(true, tap.getBooleanExtra(extras[i], false));
        }
    }
}
