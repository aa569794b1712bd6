package vpn.client.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import vpn.client.R;
import vpn.client.notification.Notifications;

/**
 * The reminder set while the app is in the background: some hours later a notification offers to
 * connect, and its tap opens the main screen with auto_connect. The main screen cancels the alarm
 * when it comes back and removes the notification (id 291) when it starts.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 291;
    public static final long REMIND_AFTER_MS = TimeUnit.HOURS.toMillis(6);
    private static final String CHANNEL = "reminder";

    public static void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMIND_AFTER_MS, alarm(context));
    }

    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context));
    }

    private static PendingIntent alarm(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, Notifications.builder(context, CHANNEL, R.string.reminder_channel)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(Notifications.openMain(context, 1, "auto_connect"))
                .setAutoCancel(true)
                .build());
    }
}
