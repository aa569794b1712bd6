package vpn.client.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.caketube.AFConnectionService.VPNConnectionState;

import vpn.client.R;

/**
 * The big connect button. Its text tells the VPN state: Connect, Connecting..., Connected to the
 * location given by setConnected, Disconnecting.... A change of text fades in, except while the
 * screen is in its first set-up (setFirstInit(true)), when the button simply shows its state.
 */
public class ConnectionButton extends AppCompatButton {
    private VPNConnectionState state = VPNConnectionState.NOT_CONNECTED;
    private boolean connected;
    private String label;
    private boolean firstInit;

    public ConnectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.connection_button_connect);
    }

    public void setState(VPNConnectionState state) {
        this.state = state;
        showState();
    }

    /** Whether the button has the connected look, and the location it names when connected. */
    public void setConnected(boolean connected, String label) {
        this.connected = connected;
        this.label = label;
        setSelected(connected);
        showState();
    }

    public void setFirstInit(boolean firstInit) {
        this.firstInit = firstInit;
    }

    private void showState() {
        String text;
        switch (state) {
            case CONNECTING:
                text = getContext().getString(R.string.connection_button_connecting);
                break;
            case DISCONNECTING:
                text = getContext().getString(R.string.connection_button_disconnecting);
                break;
            case CONNECTED:
                text = connected && label != null
                        ? getContext().getString(R.string.connection_button_connected_to, label.trim())
                        : getContext().getString(R.string.connection_button_connected);
                break;
            default:
                text = getContext().getString(R.string.connection_button_connect);
        }
        if (text.contentEquals(getText())) {
            return;
        }
        setText(text);
        if (!firstInit) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(250);
        }
    }
}
