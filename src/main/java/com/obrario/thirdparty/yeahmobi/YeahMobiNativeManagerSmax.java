/*
 * Requests a batch of native ads through CTService.getMultiNativeAds and passes the SDK callbacks
 * on to the SmaxNativeManagerListener. On success, each returned CTAdvanceNative is wrapped in a
 * YeahMobiNativeSmax, tagged with this manager's channel and appended to nativeAdList. onAdLoaded
 * then fires once for the whole batch. Failures and clicks go to the same listener, with this
 * manager as the source.
 */
package com.obrario.thirdparty.yeahmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.cloudtech.ads.callback.MultiAdsEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.enums.CTImageRatioType;
import com.obrario.thirdparty.core.SmaxNativeManager;
import com.obrario.thirdparty.core.SmaxNativeManagerListener;

import java.util.List;

public class YeahMobiNativeManagerSmax extends SmaxNativeManager<YeahMobiNativeSmax> {

    public final static String TAG = "YeahMobiNativeManagerSmax";

    public YeahMobiNativeManagerSmax(@NonNull final Context context,
                                     @NonNull final YeahMobiNativeManagerSmaxOptions requestManagerSmaxOptions,
                                     @NonNull final SmaxNativeManagerListener requestManagerListener) {
        super(context, requestManagerSmaxOptions.getAdUnitId(), requestManagerSmaxOptions.isEnabled(), requestManagerListener);
        // Set here because the base constructor takes only the unit id, enabled flag and listener;
        // load() passes adNum as the number of ads to request.
        this.adNum = requestManagerSmaxOptions.getAdNum();
    }

    @Override
    public void load() {
        try {
            CTService.getMultiNativeAds(adNum, getAdUnitId(), getContext(),
                    CTImageRatioType.RATIO_19_TO_10, new MultiAdsEventListener() {

                        @Override
                        public void onAdviewClicked(CTNative ctNative) {
                            super.onAdviewClicked(ctNative);
                            if (getListener() != null) {
                                getListener().onAdClicked(YeahMobiNativeManagerSmax.this);
                            }
                        }

                        @Override
                        public void onAdviewGotAdFail(CTNative ctNative) {
                            super.onAdviewGotAdFail(ctNative);
                            // The error code passed on is always 0, so only the SDK's message text
                            // describes the cause.
                            if (getListener() != null) {
                                ((SmaxNativeManagerListener) getListener()).onAdFailedToLoad(YeahMobiNativeManagerSmax.this, getChannel(), ctNative.getErrorsMsg(), 0);
                            }
                        }

                        @Override
                        public void onMultiNativeAdsSuccessful(List<CTAdvanceNative> list) {
                            super.onMultiNativeAdsSuccessful(list);
                            Log.d(TAG, "onMultiNativeAdsSuccessful: ");

                            // Nothing here clears nativeAdList before appending. An empty list
                            // adds nothing but still reaches onAdLoaded below.
                            for (CTAdvanceNative ctAdvanceNative : list) {
                                // The two-argument constructor gives the wrapper an empty unit id
                                // and a null listener, so the wrapped ad reports no events of its
                                // own.
                                YeahMobiNativeSmax nativeAd = new YeahMobiNativeSmax(getContext(), ctAdvanceNative);
                                nativeAd.setChannel(getChannel());
                                nativeAdList.add(nativeAd);
                            }

                            if (getListener() != null) {
                                ((SmaxNativeManagerListener) getListener()).onAdLoaded(YeahMobiNativeManagerSmax.this);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only printed, and the listener gets
            // no failure call.
            e.printStackTrace();
        }

    }
}
