package vpn.client.activity;

import android.os.Bundle;

import vpn.client.R;
import vpn.client.base.BaseActivity;

/**
 * Where the Wi-Fi protector flow ends: it tells the user how the VPN protects their Wi-Fi traffic.
 */
public class WifiProtectorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle.setText(R.string.title_wifi_protector);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_protector;
    }
}
