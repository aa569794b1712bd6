/*
 * Each call to with builds a fresh request; setTask and setDelay are chained on it. schedule then
 * posts preload on a Handler after the delay. preload stops when AdConfigManager disables ads or
 * turns off the placement's _live flag. Otherwise it loads a MatrixInterstitialAd, whose load
 * callback marks the task done in TaskConfig.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

import java.util.concurrent.TimeUnit;

/**
 * Preloads, after an optional delay, the interstitial that a feature flow shows (task 0 check IP,
 * 1 Wi-Fi protector, 2 Wi-Fi booster), when its placement is switched on; TaskConfig records the
 * load.
 */
public class TaskScheduler {
    /**
     * Indexed by task number. TaskConfig sizes its done array from this length, so adding a
     * placement here widens that array too.
     */
    static final String[] PLACEMENTS = {"it_noti_my_ip", "it_noti_network_protect", "it_noti_network_boost"};

    private final Context context;
    /**
     * Defaults to 0 when setTask is not called. It must be a valid PLACEMENTS index, or preload
     * throws ArrayIndexOutOfBoundsException.
     */
    private int task;
    /**
     * Defaults to 0, so schedule without setDelay posts preload for the next pass of the looper.
     */
    private long delayMillis;

    private TaskScheduler(Context context) {
        this.context = context;
    }

    public static TaskScheduler with(Context context) {
        return new TaskScheduler(context);
    }

    public TaskScheduler setTask(int task) {
        this.task = task;
        return this;
    }

    public TaskScheduler setDelay(long delay, TimeUnit unit) {
        // Converted to milliseconds here, for example setDelay(3, TimeUnit.SECONDS) stores 3000.
        delayMillis = unit.toMillis(delay);
        return this;
    }

    public void schedule() {
        // new Handler() binds to the calling thread's Looper, so schedule must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(this::preload, delayMillis);
    }

    private void preload() {
        AdConfigManager config = AdConfigManager.getInstance();
        String placement = PLACEMENTS[task];
        // For task 1 this checks the flag "it_noti_network_protect_live", and the priority key
        // below becomes "p_it_noti_network_protect".
        if (config.isAdsDisabled() || !config.isAdEnabled(placement + "_live")) {
            return;
        }
        // The field is copied into a final local so the listener marks the task that was loaded,
        // even if setTask is called again before the ad arrives.
        final int loadedTask = task;
        new MatrixInterstitialAd.Builder(context)
                .setAdPriority(config.getAdPriority("p_" + placement))
                .setAdPlacementName(placement)
                .setListener(new MatrixInterstitialAdListener() {
                    @Override
                    public void onAdLoaded(MatrixInterstitialAd ad) {
                        // Only a successful load sets the flag. No other listener callback is
                        // overridden, so a failed load leaves the task marked not done.
                        TaskConfig.getInstance().setDone(loadedTask);
                    }
                })
                .build()
                .load();
    }
}
