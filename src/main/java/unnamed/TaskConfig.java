package unnamed;

/**
 * Which start-up preloads have finished in this process: task 0 the check-IP ad, task 1 the
 * Wi-Fi protector ad, task 2 the Wi-Fi booster ad.
 */
public class TaskConfig {
    private static final TaskConfig instance = new TaskConfig();

    private final boolean[] done = new boolean[TaskScheduler.PLACEMENTS.length];

    public static TaskConfig getInstance() {
        return instance;
    }

    void setDone(int task) {
        done[task] = true;
    }

    public boolean isCheckIpAdLoaded() {
        return done[0];
    }

    public boolean isWifiProtectorAdLoaded() {
        return done[1];
    }

    public boolean isWifiBoosterAdLoaded() {
        return done[2];
    }
}
