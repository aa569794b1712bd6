package unnamed;

import android.widget.Toast;

import com.caketube.ResponseCallback;

import vpn.client.R;
import vpn.client.activity.MainActivity;

/** The answer to the anonymous login: the screen is refreshed, or the failure is shown. */
public class LoginCallback implements ResponseCallback<String> {
    private final MainActivity activity;

    public LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String user) {
        MainActivity.refreshUiState(activity);
    }

    @Override
    public void failure(Exception e) {
        Toast.makeText(activity, activity.getString(R.string.msg_login_failed, e.getMessage()), Toast.LENGTH_LONG).show();
        MainActivity.refreshUiState(activity);
    }
}
