package unnamed;

import android.app.AlertDialog;

import vpn.client.R;
import vpn.client.homescreen.MainActivity;

/** Asks before the home screen drops the connection; yes disconnects (and reports), no keeps it. */
public class DisconnectConfirmDialog {
    private final AlertDialog dialog;

    public DisconnectConfirmDialog(final MainActivity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.home_disconnect_title)
                .setMessage(R.string.home_disconnect_message)
                .setPositiveButton(R.string.home_disconnect_yes, (d, which) -> activity.disconnectVpn())
                .setNegativeButton(R.string.home_disconnect_no, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
