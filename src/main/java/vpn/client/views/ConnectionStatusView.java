package vpn.client.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caketube.AFConnectionService.VPNConnectionState;
import com.caketube.pojo.ServerItem;

import vpn.client.R;
import vpn.client.model.VpnServerFlags;

/**
 * The row with the chosen location: its flag and name (child 0 and 1), or "Fastest server" when
 * none is chosen, in white. It is dimmed while the VPN connects or disconnects.
 */
public class ConnectionStatusView extends LinearLayout {
    private final ImageView flag;
    private final TextView name;

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        flag = new ImageView(context);
        name = new TextView(context);
        // Both home screens show it on their dark blue, with white text like the rest of them.
        name.setTextColor(Color.WHITE);
        name.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(flag);
        addView(name);
        setCountry(null);
    }

    public void setCountry(ServerItem country) {
        String code = country == null ? null : country.getCountry();
        flag.setImageResource(VpnServerFlags.get().flag(code));
        name.setText(code == null ? getContext().getString(R.string.the_fastest) : VpnServerFlags.get().countryName(code));
    }

    public void setState(VPNConnectionState state) {
        boolean changing = state == VPNConnectionState.CONNECTING || state == VPNConnectionState.DISCONNECTING;
        setAlpha(changing ? 0.5f : 1f);
    }
}
