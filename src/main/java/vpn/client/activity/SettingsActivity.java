package vpn.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import unnamed.AdManager;
import vpn.client.R;
import vpn.client.base.BaseActivity;
import vpn.client.notification.NotificationWidgetService;

/**
 * The VPN protocol (TCP or UDP) and the notification widget, stored where AdManager reads them;
 * the widget's service starts or stops with its switch.
 * Logging out finishes with result code 2, which the main screen answers with a fresh login.
 */
public class SettingsActivity extends BaseActivity {

    public static final int RESULT_LOGOUT = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle.setText(R.string.settings_title);
        final SharedPreferences prefs = getSharedPreferences(AdManager.PREFS, Context.MODE_PRIVATE);
        AdManager manager = AdManager.getInstance(this);

        RadioButton tcp = findViewById(R.id.rb_settings_tcp);
        RadioButton udp = findViewById(R.id.rb_settings_udp);
        tcp.setChecked(manager.isTcpEnabled());
        udp.setChecked(!manager.isTcpEnabled());
        tcp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean(AdManager.KEY_TCP, checked).apply();
            }
        });

        CompoundButton widget = findViewById(R.id.sw_settings_widget);
        widget.setChecked(manager.isNotificationWidgetEnabled());
        widget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean(AdManager.KEY_NOTIFICATION_WIDGET, checked).apply();
                // The widget follows the switch at once, started as the main screen starts it.
                Intent service = new Intent(SettingsActivity.this, NotificationWidgetService.class);
                if (!checked) {
                    stopService(service);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(service);
                } else {
                    startService(service);
                }
            }
        });

        findViewById(R.id.btn_settings_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_LOGOUT);
                finish();
            }
        });
    }
}
