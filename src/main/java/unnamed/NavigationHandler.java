package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.Toast;

import vpn.client.R;

/**
 * Back on the home screen: it closes the open drawer; otherwise a first back asks for a second one
 * within two seconds, which leaves. Coming back to the screen starts over.
 */
public class NavigationHandler {
    private static final long EXIT_WINDOW_MS = 2000;

    private final Activity activity;
    /** When the first back was pressed (elapsedRealtime), 0 when none waits for a second. */
    private long firstBackAt;

    public NavigationHandler(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        firstBackAt = 0;
    }

    public void onBackPressed() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (firstBackAt != 0 && now - firstBackAt < EXIT_WINDOW_MS) {
            activity.finish();
            return;
        }
        firstBackAt = now;
        Toast.makeText(activity, R.string.home_back_again, Toast.LENGTH_SHORT).show();
    }
}
