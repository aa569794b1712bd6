package unnamed;

import vpn.client.activity.MainActivity;

/** 8 s after start the start-up guard on back and country selection is cleared. */
public class AdDelayRunnable implements Runnable {
    private final MainActivity activity;

    public AdDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.clearAnimating(activity);
    }
}
