/*
 * Forwards each connectivity broadcast to whichever of two main screens it was built for,
 * redrawing that screen's state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vpn.client.activity.MainActivity;

/** A change of connectivity refreshes the main screen (the connect button needs a network). */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final MainActivity activity;
    /**
     * Exactly one of the two screens is non-null, set by whichever constructor was used.
     */
    private final vpn.client.homescreen.MainActivity home;

    public ConnectivityReceiver(MainActivity activity) {
        this.activity = activity;
        this.home = null;
    }

    public ConnectivityReceiver(vpn.client.homescreen.MainActivity home) {
        this.activity = null;
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The home screen is checked first; otherwise activity is the one that was set.
        if (home != null) {
            vpn.client.homescreen.MainActivity.updateUiState(home);
        } else {
            MainActivity.refreshUiState(activity);
        }
    }
}
