/*
 * A screen on BaseActivity. getLayoutId names the layout, and after the base onCreate the toolbar
 * title, the app name and the formatted version text are filled in.
 */
package vpn.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import vpn.client.BuildConfig;
import vpn.client.R;
import vpn.client.base.BaseActivity;

/** The app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any view is touched, because the lookups below depend on the layout that
        // getLayoutId names being in place.
        super.onCreate(savedInstanceState);
        // The version line below puts BuildConfig.VERSION_NAME into the about_version format
        // string.
        toolbarTitle.setText(R.string.about_title);
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version))
                .setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}
