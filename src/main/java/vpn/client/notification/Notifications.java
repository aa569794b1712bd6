package vpn.client.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import vpn.client.R;

/**
 * What the app's notifications share: the channel (from Android O on) and the status bar icon,
 * and the tap that opens the main screen with one boolean extra set.
 */
public final class Notifications {
    private static final String MAIN_ACTIVITY = "vpn.client.activity.MainActivity";

    private Notifications() {
    }

    public static NotificationCompat.Builder builder(Context context, String channelId, int channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(channelName), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.ic_status_bar_vpn_2);
    }

    /** Each use needs its own request code: PendingIntents that differ only in extras are one. */
    public static PendingIntent openMain(Context context, int requestCode, String extra) {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY).putExtra(extra, true);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
