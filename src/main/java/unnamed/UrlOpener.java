package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web address in whatever app views it, the value handed on exactly as it is given. */
public class UrlOpener {

    public static void open(Context context, String value) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device views this address: the tap does nothing rather than crash.
        }
    }
}
