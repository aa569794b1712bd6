/*
 * Ends the credentials request for whichever of two main screens built it: success starts the
 * connection with that screen as context, and failure toasts the error and returns the screen to
 * its idle state.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.caketube.AFConnectionService;
import com.caketube.ResponseCallback;
import com.caketube.pojo.Credentials;

import vpn.client.R;
import vpn.client.activity.MainActivity;

/** With the credentials the VPN connects; without them the connecting indicator stops. */
public class CredentialsCallback implements ResponseCallback<Credentials> {
    private final MainActivity activity;
    private final vpn.client.homescreen.MainActivity home;

    public CredentialsCallback(MainActivity activity) {
        this.activity = activity;
        this.home = null;
    }

    public CredentialsCallback(vpn.client.homescreen.MainActivity home) {
        this.activity = null;
        this.home = home;
    }

    @Override
    public void success(Credentials credentials) {
        AFConnectionService.getInstance().connect(home != null ? home : activity, credentials);
    }

    @Override
    public void failure(Exception e) {
        Activity host = home != null ? home : activity;
        // e.getMessage() fills the string's argument and may be null.
        Toast.makeText(host, host.getString(R.string.msg_connect_failed, e.getMessage()), Toast.LENGTH_LONG).show();
        // The home screen resets its connection state before redrawing; the other screen hides its
        // indicator before refreshing, the same order in each branch.
        if (home != null) {
            vpn.client.homescreen.MainActivity.resetConnectionState(home);
            vpn.client.homescreen.MainActivity.updateUiState(home);
            return;
        }
        MainActivity.hideConnectingIndicator(activity);
        MainActivity.refreshUiState(activity);
    }
}
