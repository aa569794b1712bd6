package vpn.client.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import vpn.client.R;

/**
 * The notification widget: a foreground notification whose four buttons open the main screen on
 * the VPN servers, the Wi-Fi booster, the Wi-Fi protection or the IP check.
 */
public class NotificationWidgetService extends Service {
    public static final int NOTIFICATION_ID = 290;
    private static final String CHANNEL = "widget";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, Notifications.builder(this, CHANNEL, R.string.widget_channel)
                .setContentTitle(getString(R.string.widget_title))
                .setOngoing(true)
                .addAction(0, getString(R.string.widget_vpn_server), Notifications.openMain(this, 10, "action_vpn_server"))
                .addAction(0, getString(R.string.widget_wifi_booster), Notifications.openMain(this, 11, "action_wifi_booster"))
                .addAction(0, getString(R.string.widget_wifi_protection), Notifications.openMain(this, 12, "action_wifi_protection"))
                .addAction(0, getString(R.string.widget_check_ip), Notifications.openMain(this, 13, "action_check_ip"))
                .build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
