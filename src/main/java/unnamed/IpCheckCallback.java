/*
 * Observes the external IP lookup and mirrors its stages onto the IP screen: progress when
 * subscribed, the address details on a result, the error on failure.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import vpn.client.whatismyip.WhatIsMyIpActivity;

/** Receives the external IP lookup on the main thread and shows each stage on the screen. */
public class IpCheckCallback implements Observer<ExternalIpResponse> {
    private final WhatIsMyIpActivity activity;

    public IpCheckCallback(WhatIsMyIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        WhatIsMyIpActivity.showProgress(activity);
    }

    @Override
    public void onNext(ExternalIpResponse response) {
        // The screen's method takes country first, then ip, city and region, an order that differs
        // from the response's fields.
        WhatIsMyIpActivity.showIpInfo(activity, response.country, response.ip, response.city, response.region);
    }

    @Override
    public void onError(Throwable throwable) {
        WhatIsMyIpActivity.showError(activity, throwable);
    }

    @Override
    public void onComplete() {
    }
}
