package unnamed;

import com.caketube.AFConnectionService.VPNConnectionState;

/** Posted on the event bus by the main screens whenever the VPN's state changes. */
public class VpnStateEvent {
    private final VPNConnectionState state;

    public VpnStateEvent(VPNConnectionState state) {
        this.state = state;
    }

    public VPNConnectionState getState() {
        return state;
    }
}
