package unnamed;

import vpn.client.activity.MainActivity;

/** The deferred part of the first start: it runs once, a second after the main screen opens. */
public class InitRunnable implements Runnable {
    private final MainActivity activity;

    public InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.onFirstLaunch(activity);
    }
}
