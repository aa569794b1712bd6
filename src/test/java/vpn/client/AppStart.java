/*
 * Walks the app from its launcher activity to the next activity that activity starts, printing the
 * visible texts of each screen on the way. Each step either opens that started activity, prints it
 * and stops, or presses the first visible button, or advances the main looper's clock by a quarter
 * second. A text snapshot is printed only when it differs from the last one printed, and the walk
 * fails after a hundred steps.
 */
package vpn.client;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and goes through the splash and the onboarding (pressing
 * each page's button) to the main screen, printing the texts each screen shows.
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent carries an explicit component, which open needs to find the class.
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String printed = "";
        // A hundred steps of at most 250 ms idle each bound the wait to about 25 seconds of
        // simulated time.
        for (int step = 0; step < 100; step++) {
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                print(open(next));
                return;
            }
            // Comparing against the last printed snapshot keeps an unchanged screen from being
            // printed again on every step.
            if (!texts(launcher).equals(printed)) {
                printed = print(launcher);
            }
            Button button = null;
            for (View view : shown(launcher.getWindow().getDecorView(), new ArrayList<>())) {
                // Keeps the first button in depth-first order; later matches leave the chosen one
                // in place.
                button = button == null && view instanceof Button ? (Button) view : button;
            }
            if (button != null) {
                button.performClick();
            } else {
                // With nothing to press, advancing fake time lets delayed work such as a splash
                // timer fire.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            }
        }
        throw new AssertionError("the launcher never opened the main screen");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component whose class extends Activity, or this throws.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static String print(Activity activity) {
        // Texts are joined with a vertical bar, so one screen prints on one line.
        System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity));
        return texts(activity);
    }

    private static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Empty text views are skipped so blank labels add nothing to the snapshot.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return String.join(" | ", texts);
    }

    private static List<View> shown(View view, List<View> out) {
        // A hidden view is skipped together with its whole subtree.
        if (view.isShown()) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
