package net.valvinex.common.internal.logger;

import android.util.Log;

/** The app's logger: messages go to the platform log. */
public class ASLogger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
