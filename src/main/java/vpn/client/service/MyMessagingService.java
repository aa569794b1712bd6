// Stands in for the push-messaging service: its push server can't be had, so this service receives
// nothing and does nothing; started, it stops again.
package vpn.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
