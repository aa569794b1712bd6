/*
 * Ends the anonymous login for whichever of two main screens built it; success and failure both
 * redraw that screen, failure first toasting the error.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.caketube.ResponseCallback;

import vpn.client.R;
import vpn.client.activity.MainActivity;

/** The answer to the anonymous login: the screen is refreshed, or the failure is shown. */
public class LoginCallback implements ResponseCallback<String> {
    private final MainActivity activity;
    private final vpn.client.homescreen.MainActivity home;

    public LoginCallback(MainActivity activity) {
        this.activity = activity;
        this.home = null;
    }

    public LoginCallback(vpn.client.homescreen.MainActivity home) {
        this.activity = null;
        this.home = home;
    }

    /**
     * Exactly one of home and activity is set by the constructors; home is checked first.
     */
    private void refresh() {
        if (home != null) {
            vpn.client.homescreen.MainActivity.updateUiState(home);
        } else {
            MainActivity.refreshUiState(activity);
        }
    }

    @Override
    public void success(String user) {
        refresh();
    }

    @Override
    public void failure(Exception e) {
        Activity host = home != null ? home : activity;
        // e.getMessage() fills the message's argument and may be null; the redraw still follows
        // the toast.
        Toast.makeText(host, host.getString(R.string.msg_login_failed, e.getMessage()), Toast.LENGTH_LONG).show();
        refresh();
    }
}
