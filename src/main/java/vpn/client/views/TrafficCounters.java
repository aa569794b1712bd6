/*
 * A text view that, while active, shows the connection service's outgoing and incoming byte totals
 * as short file sizes, re-reading them once a second by reposting one runnable on its own message
 * queue.
 */
package vpn.client.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.util.AttributeSet;

import com.caketube.AFConnectionService;

import vpn.client.R;

/**
 * What the connection has sent and received, refreshed every second while active.
 */
public class TrafficCounters extends AppCompatTextView {
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            AFConnectionService.TrafficStats stats = AFConnectionService.getInstance().getTrafficStats();
            setText(getContext().getString(R.string.traffic_counters,
                    Formatter.formatShortFileSize(getContext(), stats.getBytesOut()),
                    Formatter.formatShortFileSize(getContext(), stats.getBytesIn())));
            // Reposts this same runnable, so the refresh keeps going until a removeCallbacks call
            // cancels it.
            postDelayed(this, 1000);
        }
    };

    public TrafficCounters(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        // Cancelling first keeps repeated setActive(true) calls from stacking a second one-second
        // loop.
        removeCallbacks(refresh);
        if (active) {
            // Runs at once on the caller's thread, so the text is current before the first delay
            // passes.
            refresh.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a detached view is not kept refreshing.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }
}
