/*
 * Builds the report, settings and about screens directly under Robolectric and checks what they
 * display or store. The report screen takes all its values from intent extras, while the settings
 * screen's controls are checked through the AdManager preferences they write and the widget
 * service they start and stop.
 */
package vpn.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdManager;
import vpn.client.R;
import vpn.client.notification.NotificationWidgetService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsWhatItIsSent() {
        // 2048 bytes shows as 2.0 KB and 3 * 1024 * 1024 as 3.00 MB; 3723000 ms is 3723 s, so
        // 01:02:03.
        Intent intent = new Intent().putExtra("upload_data", 2048L).putExtra("download_data", 3L * 1024 * 1024)
                .putExtra("country_name", "Germany ").putExtra("country_code", "DE").putExtra("time_used", 3723000L);
        Activity a = Robolectric.buildActivity(DisconnectedReportActivity.class, intent).setup().get();
        // The trailing space is kept, so the country name is shown exactly as sent.
        assertEquals("Germany ", text(a, R.id.tv_report_country));
        assertEquals("Upload: 2.0 KB", text(a, R.id.tv_report_upload));
        assertEquals("Download: 3.00 MB", text(a, R.id.tv_report_download));
        assertEquals("Time connected: 01:02:03", text(a, R.id.tv_report_time));
        // The flag is expected to follow the country code, DE giving flag_de.
        assertEquals(R.drawable.flag_de, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_report_flag))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsAreWhatAdManagerReadsAndLogoutReturns2() {
        Activity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AdManager prefs = AdManager.getInstance(a);
        // Each click is read back through AdManager, so the screen writes the preferences
        // AdManager reads; toggling the widget switch also starts or stops its service.
        a.findViewById(R.id.rb_settings_tcp).performClick();
        a.findViewById(R.id.sw_settings_widget).performClick();
        assertTrue(prefs.isTcpEnabled());
        assertTrue(prefs.isNotificationWidgetEnabled());
        assertEquals(NotificationWidgetService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        a.findViewById(R.id.rb_settings_udp).performClick();
        a.findViewById(R.id.sw_settings_widget).performClick();
        assertFalse(prefs.isTcpEnabled());
        assertFalse(prefs.isNotificationWidgetEnabled());
        assertEquals(NotificationWidgetService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        a.findViewById(R.id.btn_settings_logout).performClick();
        assertTrue(a.isFinishing());
        // Logout finishes the screen with result code 2.
        assertEquals(2, shadowOf(a).getResultCode());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("VPN Client", text(a, R.id.tv_about_name));
        assertEquals("Version 1.0", text(a, R.id.tv_about_version));
    }
}
