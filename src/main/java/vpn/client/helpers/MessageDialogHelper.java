package vpn.client.helpers;

import android.app.Activity;
import android.app.AlertDialog;

/** A plain message with a title and an OK button. */
public class MessageDialogHelper {

    public static void show(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
