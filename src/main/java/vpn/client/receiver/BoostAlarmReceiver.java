/*
 * Schedules a broadcast that repeats each day at a chosen hour and minute, and answers each
 * broadcast by posting one notification. setAlarm works out the next occurrence and hands
 * AlarmManager a PendingIntent keyed by the caller's id. onReceive builds the notification through
 * Notifications, which supplies the channel and the tap intent.
 */
package vpn.client.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import vpn.client.R;
import vpn.client.notification.Notifications;

/**
 * A daily reminder at a given time of day to boost the Wi-Fi: its notification opens the main
 * screen with auto_boost.
 */
public class BoostAlarmReceiver extends BroadcastReceiver {
    /**
     * A fixed id, so each new broadcast replaces a notification that is still shown rather than
     * adding another.
     */
    public static final int NOTIFICATION_ID = 292;
    private static final String CHANNEL = "boost";

    /** Sets (or moves) alarm {@code id} to repeat every day at hourOfDay:minute, next from now. */
    public static void setAlarm(Context context, int id, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today, or equal to now, moves to tomorrow. For example, at 14:30 a
        // call for 09:00 gives tomorrow at 09:00, while a call for 18:00 stays today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The id is the request code, so calling again with the same id replaces that alarm, while
        // different ids keep separate alarms.
        PendingIntent alarm = PendingIntent.getBroadcast(context, id, new Intent(context, BoostAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, Notifications.builder(context, CHANNEL, R.string.boost_channel)
                .setContentTitle(context.getString(R.string.boost_title))
                .setContentText(context.getString(R.string.boost_text))
                .setContentIntent(Notifications.openMain(context, 2, "auto_boost"))
                .setAutoCancel(true)
                .build());
    }
}
