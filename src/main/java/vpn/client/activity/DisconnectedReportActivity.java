/*
 * Reads the extras of the launching intent and fills the report. The flag comes from
 * VpnServerFlags, the country name is shown as given, upload and download pass through
 * formatBytes, and time_used becomes hh:mm:ss.
 */
package vpn.client.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import vpn.client.R;
import vpn.client.base.BaseActivity;
import vpn.client.model.VpnServerFlags;

/**
 * Shown after a disconnect: the traffic of the session (upload_data, download_data in bytes), its
 * country (country_name as the caller words it, country_code for the flag) and time_used (ms).
 */
public class DisconnectedReportActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_disconnected_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle.setText(R.string.report_title);
        // getExtras is null when the intent carries no extras.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            // An empty Bundle makes every read below fall back to its default: a null country
            // code, an empty name, 0 bytes and 00:00:00.
            data = new Bundle();
        }
        ((ImageView) findViewById(R.id.iv_report_flag))
                .setImageResource(VpnServerFlags.get().flag(data.getString("country_code")));
        ((TextView) findViewById(R.id.tv_report_country)).setText(data.getString("country_name", ""));
        ((TextView) findViewById(R.id.tv_report_upload))
                .setText(getString(R.string.report_upload, formatBytes(data.getLong("upload_data"))));
        ((TextView) findViewById(R.id.tv_report_download))
                .setText(getString(R.string.report_download, formatBytes(data.getLong("download_data"))));
        // Integer division drops leftover milliseconds: 3,725,400 ms gives 3725 s, shown as
        // 01:02:05. Hours do not wrap, so 100 hours prints three digits.
        long seconds = data.getLong("time_used") / 1000;
        ((TextView) findViewById(R.id.tv_report_time)).setText(getString(R.string.report_time,
                String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
    }

    /**
     * Values below 1 MiB show as KB with one decimal; larger ones show as MB with two. Units are
     * 1024-based and Locale.US keeps a dot decimal. For example, 1536 gives "1.5 KB" and 3,145,728
     * gives "3.00 MB".
     */
    private static String formatBytes(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
    }
}
