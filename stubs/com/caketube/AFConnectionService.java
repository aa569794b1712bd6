// Stand-in for the VPN SDK's connection service, which can't be had here: no tunnel is built.
// connect goes CONNECTING, asks for the VPN permission (VpnService.prepare), then goes CONNECTED
// (NOT_CONNECTED when the permission is denied);
// disconnect goes DISCONNECTING then NOT_CONNECTED. Every change reaches the listeners on the main
// thread. Traffic counts come from android.net.TrafficStats for this app since connect.
package com.caketube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.caketube.pojo.Credentials;

import java.util.ArrayList;
import java.util.List;

public class AFConnectionService {
    public static final int REQUEST_VPN_PERMISSION = 0x1e1;

    public enum VPNConnectionState {
        NOT_CONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public interface ServiceConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface VPNConnectionStateListener {
        void onVPNConnectionStateChanged(VPNConnectionState state);

        void onVPNPermissionGranted(boolean isGranted);

        void onVPNPermissionRequested();
    }

    public static class TrafficStats {
        private final long bytesIn;
        private final long bytesOut;

        TrafficStats(long bytesIn, long bytesOut) {
            this.bytesIn = bytesIn;
            this.bytesOut = bytesOut;
        }

        /** What the device received through the tunnel. */
        public long getBytesIn() {
            return bytesIn;
        }

        /** What the device sent out through the tunnel. */
        public long getBytesOut() {
            return bytesOut;
        }
    }

    public class Builder {
        private Builder() {
        }

        public Builder addConnectionCallbacksListener(ServiceConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addVPNConnectionStateListener(VPNConnectionStateListener listener) {
            stateListeners.add(listener);
            return this;
        }

        public Builder setName(String name) {
            AFConnectionService.this.name = name;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            notificationIcon = icon;
            return this;
        }

        public AFConnectionService build() {
            return AFConnectionService.this;
        }
    }

    private static AFConnectionService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ServiceConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<VPNConnectionStateListener> stateListeners = new ArrayList<>();
    private VPNConnectionState state = VPNConnectionState.NOT_CONNECTED;
    private Credentials pending;
    private String name;
    private int notificationIcon;
    private long startTx;
    private long startRx;

    public static synchronized AFConnectionService getInstance() {
        if (instance == null) {
            instance = new AFConnectionService();
        }
        return instance;
    }

    public Builder newBuilder(Context context) {
        return new Builder();
    }

    public VPNConnectionState getVPNConnectionState() {
        return state;
    }

    public void connect(Activity activity, Credentials credentials) {
        setState(VPNConnectionState.CONNECTING);
        for (VPNConnectionStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onVPNPermissionRequested();
        }
        Intent permission = VpnService.prepare(activity);
        if (permission == null) {
            permissionResult(true, credentials);
        } else {
            pending = credentials;
            activity.startActivityForResult(permission, REQUEST_VPN_PERMISSION);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VPN_PERMISSION && pending != null) {
            Credentials credentials = pending;
            pending = null;
            permissionResult(resultCode == Activity.RESULT_OK, credentials);
        }
    }

    private void permissionResult(boolean granted, Credentials credentials) {
        for (VPNConnectionStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onVPNPermissionGranted(granted);
        }
        if (granted) {
            startTx = uidBytes(true);
            startRx = uidBytes(false);
            handler.post(() -> setState(VPNConnectionState.CONNECTED));
        } else {
            setState(VPNConnectionState.NOT_CONNECTED);
        }
    }

    public void disconnect() {
        if (state == VPNConnectionState.NOT_CONNECTED) {
            return;
        }
        setState(VPNConnectionState.DISCONNECTING);
        handler.post(() -> setState(VPNConnectionState.NOT_CONNECTED));
    }

    public TrafficStats getTrafficStats() {
        return new TrafficStats(uidBytes(false) - startRx, uidBytes(true) - startTx);
    }

    public void onStart() {
        handler.post(() -> {
            for (ServiceConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onConnected();
            }
        });
    }

    public void onStop() {
    }

    public void onDestroy() {
        connectionCallbacks.clear();
        stateListeners.clear();
    }

    private void setState(VPNConnectionState newState) {
        state = newState;
        handler.post(() -> {
            for (VPNConnectionStateListener listener : new ArrayList<>(stateListeners)) {
                listener.onVPNConnectionStateChanged(newState);
            }
        });
    }

    private static long uidBytes(boolean sent) {
        int uid = Process.myUid();
        long bytes = sent ? android.net.TrafficStats.getUidTxBytes(uid) : android.net.TrafficStats.getUidRxBytes(uid);
        return Math.max(bytes, 0);
    }
}
