package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vpn.client.activity.MainActivity;

/** A change of connectivity refreshes the main screen (the connect button needs a network). */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public ConnectivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.refreshUiState(activity);
    }
}
