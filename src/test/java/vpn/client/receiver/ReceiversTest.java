/*
 * Tests the alarm-driven receivers and the traffic timer. AlarmReceiver and BoostAlarmReceiver
 * schedule alarms on the AlarmManager. fire sends a scheduled alarm's PendingIntent, runs the main
 * looper, and returns the intent behind the notification posted under the given id, which must
 * target MainActivity. TrafficTimerReceiver keeps the first connected time in its preferences and
 * clears it while the VPN is not connected; it is driven by broadcasts sent as the shared
 * AFConnectionService connects and disconnects.
 */
package vpn.client.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caketube.AFConnectionService;
import com.caketube.Protocol;
import com.caketube.pojo.Credentials;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

    /** Fires the alarm and returns the intent its notification's tap opens. */
    private Intent fire(ScheduledAlarm alarm, int notificationId) throws Exception {
        // Sending the operation delivers the alarm's broadcast, and idling lets the receiver post
        // its notification.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Intent tap = shadowOf(shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(notificationId).contentIntent).getSavedIntent();
        assertEquals("vpn.client.activity.MainActivity", tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void reminderWhileInBackgroundOffersAutoConnect() throws Exception {
        long before = System.currentTimeMillis();
        AlarmReceiver.setAlarm(ctx);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Subtracting REMIND_AFTER_MS gives back the time setAlarm ran, which must fall between
        // the timestamps taken around the call.
        long at = alarm.getTriggerAtMs() - AlarmReceiver.REMIND_AFTER_MS;
        assertTrue(at >= before && at <= System.currentTimeMillis());
        assertTrue(fire(alarm, AlarmReceiver.NOTIFICATION_ID).getBooleanExtra("auto_connect", false));
        AlarmReceiver.cancelAlarm(ctx);
        // Cancelling must remove the only scheduled alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void boostRepeatsDailyFromTheNextGivenTimeAndOffersAutoBoost() throws Exception {
        Calendar now = Calendar.getInstance();
        // Asks for the current hour and minute. For example, at 10:30:45 the 10:30 slot today has
        // passed, so the next 10:30 is tomorrow, just under a day ahead; the checks allow anything
        // up to one day ahead at the same hour and minute.
        BoostAlarmReceiver.setAlarm(ctx, 1, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        long ahead = alarm.getTriggerAtMs() - now.getTimeInMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        assertEquals(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE),
                at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The alarm repeats with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(fire(alarm, BoostAlarmReceiver.NOTIFICATION_ID).getBooleanExtra("auto_boost", false));
    }

    /** Connects the VPN stand-in, granting its permission. */
    private static void connect(AFConnectionService vpn) {
        vpn.connect(Robolectric.buildActivity(Activity.class).get(), new Credentials(Protocol.UDP, null));
        // Delivering a granted permission result completes the connection started just before.
        vpn.onActivityResult(AFConnectionService.REQUEST_VPN_PERMISSION, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void timerKeepsTheFirstConnectedTimeAndClearsWhenNotConnected() {
        Runnable send = () -> {
            ctx.sendBroadcast(new Intent(ctx, TrafficTimerReceiver.class));
            shadowOf(getMainLooper()).idle();
        };
        AFConnectionService vpn = AFConnectionService.getInstance();
        connect(vpn);
        // Set to 5 while connected; a broadcast must keep this earlier time rather than overwrite
        // it.
        ctx.getSharedPreferences(TrafficTimerReceiver.PREFS, Context.MODE_PRIVATE).edit().putLong("connected_since", 5).commit();
        send.run();
        assertEquals(5, TrafficTimerReceiver.getConnectedSince(ctx));
        vpn.disconnect();
        shadowOf(getMainLooper()).idle();
        // After disconnecting, a broadcast must reset the stored time to 0.
        send.run();
        assertEquals(0, TrafficTimerReceiver.getConnectedSince(ctx));
        connect(vpn);
        // Reconnecting and broadcasting stores the current time, which is far above 5.
        send.run();
        assertTrue(TrafficTimerReceiver.getConnectedSince(ctx) > 5);
        // Disconnects so that the shared service is not left connected for other tests.
        vpn.disconnect();
        shadowOf(getMainLooper()).idle();
    }
}
