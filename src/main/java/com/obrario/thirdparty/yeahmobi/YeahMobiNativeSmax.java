/*
 * Wraps a single native ad from CTService. One constructor takes options and a listener and fills
 * advanceNative later through load(). The other wraps a CTAdvanceNative that a manager has already
 * fetched. load() requests one advance native at the 19:10 image ratio and stores it on success.
 * It forwards load, failure and click events to the SmaxNativeAdListener and leaves the other SDK
 * callbacks empty.
 */
package com.obrario.thirdparty.yeahmobi;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cloudtech.ads.callback.CTAdEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.enums.CTImageRatioType;
import com.cloudtech.ads.vo.AdsNativeVO;
import com.obrario.thirdparty.core.SmaxGenericNativeAd;
import com.obrario.thirdparty.core.SmaxNativeAdListener;

public class YeahMobiNativeSmax extends SmaxGenericNativeAd {

    /**
     * Null until load() succeeds or the wrapping constructor supplies it; callers read it through
     * getCtAdvanceNative().
     */
    CTAdvanceNative advanceNative;

    /**
     * Constructor for a native ad used directly without a manager.
     *
     * @param context               The application context.
     * @param options               The options holding the ad unit id and the enabled flag.
     * @param smaxAdNetworkListener A listener to listen for event on the ad.
     */
    public YeahMobiNativeSmax(@NonNull final Context context, @NonNull YeahMobiNativeSmaxOptions options, @NonNull final SmaxNativeAdListener smaxAdNetworkListener) {
        super(context, options.getAdUnitId(), options.isEnabled(), smaxAdNetworkListener);
    }

    public YeahMobiNativeSmax(@NonNull final Context context, CTAdvanceNative ctAdvanceNative) {
        // The unit id is left empty and the listener null, so the load and click callbacks below
        // find no listener to call for this instance.
        super(context, "", true, null);
        this.advanceNative = ctAdvanceNative;
    }

    public CTAdvanceNative getCtAdvanceNative() {
        return advanceNative;
    }

    @Override
    public void load() {
        try {
            CTService.getAdvanceNative(getAdUnitId(), getContext(),
                    CTImageRatioType.RATIO_19_TO_10, new CTAdEventListener() {
                        @Override
                        public void onAdsVoGotAdSucceed(AdsNativeVO adsNativeVO) {

                        }

                        @Override
                        public void onAdviewClicked(CTNative ctNative) {
                            if (getListener() != null) {
                                getListener().onNativeAdClicked(YeahMobiNativeSmax.this);
                            }
                        }

                        @Override
                        public void onAdviewClosed(CTNative ctNative) {

                        }

                        @Override
                        public void onAdviewDestroyed(CTNative ctNative) {

                        }

                        @Override
                        public void onAdviewDismissedLandpage(CTNative ctNative) {

                        }

                        @Override
                        public void onAdviewGotAdFail(CTNative ctNative) {
                            // As in the manager, the error code is fixed at 0 and the message
                            // comes from the SDK; channel is the inherited field.
                            if (getListener() != null) {
                                ((SmaxNativeAdListener) getListener()).onNativeAdFailedToLoad(YeahMobiNativeSmax.this, channel, ctNative.getErrorsMsg(), 0);
                            }
                        }

                        @Override
                        public void onAdviewGotAdSucceed(CTNative ctNative) {
                            // A null result is dropped without any listener call, so the caller
                            // sees neither a load nor a failure.
                            if (ctNative == null) {
                                return;
                            }

                            // The cast requires getAdvanceNative to deliver a CTAdvanceNative; any
                            // other CTNative subtype would throw ClassCastException inside this
                            // callback.
                            advanceNative = (CTAdvanceNative) ctNative;

                            if (getListener() != null) {
                                ((SmaxNativeAdListener) getListener()).onNativeAdLoaded(YeahMobiNativeSmax.this);
                            }
                        }

                        @Override
                        public void onAdviewIntoLandpage(CTNative ctNative) {

                        }

                        @Override
                        public void onInterstitialLoadSucceed(CTNative ctNative) {

                        }

                        @Override
                        public void onStartLandingPageFail(CTNative ctNative) {

                        }
                    });
        } catch (Exception e) {
            // Errors while starting the request are only printed, and no failure callback follows.
            e.printStackTrace();
        }

    }
}
