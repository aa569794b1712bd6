package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import vpn.client.R;

/**
 * The no-network dialog. It starts with a general title and message; setTitle and setMessage
 * replace them and return the dialog, so a caller can make and word it in one line.
 */
public class ConsentDialog {

    private final AlertDialog dialog;

    public ConsentDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_dialog_title)
                .setMessage(activity.getString(R.string.consent_dialog_message))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public ConsentDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public ConsentDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
