/*
 * Holds one light sans-serif Typeface, created once together with the lazily made singleton, and
 * sets it on any TextView passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** The app's text font, a light sans-serif that the platform provides. */
public class FontHelper {

    private static FontHelper instance;

    private final Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    /**
     * Synchronized so two threads asking for the first time cannot each create an instance.
     */
    public static synchronized FontHelper getInstance() {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    public void applyFont(Context context, TextView textView) {
        textView.setTypeface(typeface);
    }
}
