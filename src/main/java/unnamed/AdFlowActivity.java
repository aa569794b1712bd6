/*
 * Runs one feature flow on its own screen. start parks the request and the callback in static
 * fields and launches the activity with the action number. onCreate takes them back and clears the
 * fields, so a launch uses what its own start stored. The message shown depends on the action, and
 * a native ad may load. The screen then waits for either a background download (action 3) or a
 * fixed delay; both lead to finishFlow, which passes the ad flags to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vpn.client.R;

/**
 * The screen of an AdFlowLauncher flow: it shows the action's progress (and the flow's native ad,
 * if any), then hands itself to the callback. Actions 1 and 2 run for a short while; action 3
 * downloads a file and keeps its speed as AdFlowLauncher.getLastResult().
 */
public class AdFlowActivity extends AppCompatActivity implements MatrixNativeAdListener {
    private static final String TAG = "AdFlowActivity";
    private static final String EXTRA_ACTION = "action";
    /** The system property that names the speed test's download; runs and tests point it at this machine. */
    private static final String SPEED_TEST_URL_PROPERTY = "speedtest.url";
    private static final String DEFAULT_SPEED_TEST_URL = "http://speedtest.tele2.net/1MB.zip";
    /**
     * Applies separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * How long actions other than 3 keep the progress screen up before finishFlow.
     */
    private static final long PROGRESS_MS = 2000;

    /**
     * Static so that start can pass objects the Intent does not carry to the next onCreate.
     */
    private static AdRequestBuilder pendingRequest;
    private static AdFlowLauncher.Callback pendingCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdFlowLauncher.Callback callback;
    private MatrixNativeAd nativeAd;
    private boolean adLoaded;
    private boolean adShown;

    static void start(Activity activity, int action, AdRequestBuilder request, AdFlowLauncher.Callback callback) {
        pendingRequest = request;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, AdFlowActivity.class).putExtra(EXTRA_ACTION, action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_flow);
        // Taken and cleared at once, so a recreated screen finds null: it loads no ad and, having
        // no callback, just finishes itself.
        AdRequestBuilder request = pendingRequest;
        callback = pendingCallback;
        pendingRequest = null;
        pendingCallback = null;
        // A missing extra gives 0, which shows the protecting message and takes the timed path.
        int action = getIntent().getIntExtra(EXTRA_ACTION, 0);
        ((TextView) findViewById(R.id.ad_flow_message)).setText(action == 3 ? R.string.flow_testing_speed
                : action == 2 ? R.string.flow_boosting : R.string.flow_protecting);
        // No native ad when the launcher was disabled (request null) or the request has no native
        // builder.
        if (request != null && request.getNativeAdBuilder() != null) {
            MatrixNativeAd.Builder builder = request.getNativeAdBuilder()
                    .setAdView(findViewById(R.id.ad_flow_native_ad), this);
            if (request.getListener() != null) {
                builder.setListener(request.getListener());
            }
            nativeAd = builder.build();
            nativeAd.load();
        }
        if (action == 3) {
            // The download runs off the main thread; lastResult is written on the main looper just
            // before finishFlow, so the callback reads the new speed.
            new Thread(() -> {
                float speed = measureDownloadSpeed();
                handler.post(() -> {
                    AdFlowLauncher.setLastResult(speed);
                    finishFlow();
                });
            }).start();
        } else {
            handler.postDelayed(this::finishFlow, PROGRESS_MS);
        }
    }

    /** Bytes per second of one whole download, or 0 when it fails. */
    private static float measureDownloadSpeed() {
        // Without the property the built-in default address is used.
        String address = System.getProperty(SPEED_TEST_URL_PROPERTY, DEFAULT_SPEED_TEST_URL);
        // Timing starts before connecting, so connection setup counts toward the measured time.
        long start = System.nanoTime();
        long bytes = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Bytes are counted and discarded; only the total matters.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes += n;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "speed test download failed", e);
            // Any I/O failure, even mid-download, gives 0 rather than a partial speed.
            return 0f;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Nanoseconds to seconds: 1,048,576 bytes in 500,000,000 ns gives 2,097,152 bytes/s; max
        // with 1 keeps the divisor above zero.
        return bytes * 1e9f / Math.max(1L, System.nanoTime() - start);
    }

    private void finishFlow() {
        // The speed-test thread can post after onDestroy has cleared the handler; this check drops
        // that late call.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (callback == null) {
            finish();
        } else {
            // Here the callback decides when the screen closes; finishFlow leaves it open.
            callback.onFinish(this, adLoaded, adShown);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timed finish so it cannot run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MatrixNativeAd ad) {
        adLoaded = true;
        // The ad view is made visible only once an ad has arrived.
        findViewById(R.id.ad_flow_native_ad).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdImpression(MatrixNativeAd ad) {
        adShown = true;
    }
}
