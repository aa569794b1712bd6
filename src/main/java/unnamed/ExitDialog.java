package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import net.valvinex.common.latestrelease.MarketPlace;

import vpn.client.R;

/**
 * Shown on back while the app is not rated: rate it (the store page, then marked rated) or leave.
 * With finishOnLeave the leave choice finishes the activity; otherwise it only closes the dialog.
 */
public class ExitDialog {

    private final AlertDialog dialog;

    public ExitDialog(final Activity activity, final boolean finishOnLeave) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(R.string.exit_dialog_message)
                .setPositiveButton(R.string.exit_dialog_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        MarketPlace.openMarketPlace(activity);
                        AdManager.getInstance(activity).setRated();
                    }
                })
                .setNegativeButton(R.string.exit_dialog_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (finishOnLeave) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
