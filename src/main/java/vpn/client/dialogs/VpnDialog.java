package vpn.client.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import vpn.client.R;

/**
 * Asks whether to drop the VPN connection. The main screen starts it for request 111: OK answers
 * RESULT_OK, cancel (or back) RESULT_CANCELED.
 */
public class VpnDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vpn);
        findViewById(R.id.btn_vpn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(Activity.RESULT_OK);
            }
        });
        findViewById(R.id.btn_vpn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(Activity.RESULT_CANCELED);
            }
        });
    }

    private void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
