/*
 * Constructing the receiver registers it with the IP screen for connectivity broadcasts, and
 * release unregisters it, so each instance must be released exactly once. Each broadcast re-checks
 * the network through AppUtils and logs the result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import net.valvinex.common.internal.logger.ASLogger;

import vpn.client.whatismyip.WhatIsMyIpActivity;

/** Watches the device's network connection while the external IP screen is open and logs each change. */
public class ConnectionMonitor extends BroadcastReceiver {
    private final WhatIsMyIpActivity activity;

    public ConnectionMonitor(WhatIsMyIpActivity activity) {
        this.activity = activity;
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's extras are not read; the current network state is asked for directly on
        // each change.
        ASLogger.i("WhatIsMyIP", AppUtils.isNetworkAvailable(context) ? "Network connected" : "Network lost");
    }

    public void release() {
        activity.unregisterReceiver(this);
    }
}
