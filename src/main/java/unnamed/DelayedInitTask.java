package unnamed;

import vpn.client.homescreen.MainActivity;

/** The deferred part of the home screen's start: a second after it opens, it counts as set up. */
public class DelayedInitTask implements Runnable {
    private final MainActivity activity;

    public DelayedInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.onDelayedInit(activity);
    }
}
