package unnamed;

import android.widget.Toast;

import com.caketube.AFConnectionService;
import com.caketube.ResponseCallback;
import com.caketube.pojo.Credentials;

import vpn.client.R;
import vpn.client.activity.MainActivity;

/** With the credentials the VPN connects; without them the connecting indicator stops. */
public class CredentialsCallback implements ResponseCallback<Credentials> {
    private final MainActivity activity;

    public CredentialsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Credentials credentials) {
        AFConnectionService.getInstance().connect(activity, credentials);
    }

    @Override
    public void failure(Exception e) {
        Toast.makeText(activity, activity.getString(R.string.msg_connect_failed, e.getMessage()), Toast.LENGTH_LONG).show();
        MainActivity.hideConnectingIndicator(activity);
        MainActivity.refreshUiState(activity);
    }
}
