// Stand-in for the ad SDK's native ad, which can't be had here: load() and reload() report
// "no fill" to the listeners, isAdLoaded() stays false and nothing is drawn into the ad view.
package com.admatrix.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.admatrix.MatrixAd;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.nativead.template.TemplateStyle;

public class MatrixNativeAd extends MatrixAd {

    private final MatrixNativeAdListener listener;
    private final MatrixNativeAdListener adViewListener;
    private String title;
    private String callToAction;
    private Drawable icon;

    private MatrixNativeAd(Builder builder) {
        super(true, builder.placementName);
        this.listener = builder.listener;
        this.adViewListener = builder.adViewListener;
    }

    /** The loaded ad's headline; none loads here, so there is none. */
    public String getTitle() {
        return title;
    }

    /** The loaded ad's button text; none loads here, so there is none. */
    public String getCallToAction() {
        return callToAction;
    }

    /** The loaded ad's icon; none loads here, so there is none. */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * Hands over the views that show this ad: the SDK draws the media and the ad-choices mark into
     * them and counts clicks on the ad view. None loads here, so nothing is drawn.
     */
    public void registerView(MatrixNativeAdView adView, MatrixNativeAdMediaView mediaView, ViewGroup adChoicesView) {
    }

    @Override
    protected void reportFailedToLoad(String error) {
        if (listener != null) {
            listener.onAdFailedToLoad(this, error);
        }
        if (adViewListener != null && adViewListener != listener) {
            adViewListener.onAdFailedToLoad(this, error);
        }
    }

    /**
     * The channel options, the priority, the ad view and its template only matter once an ad
     * arrives; none does, so they are accepted and the view is left as it is.
     */
    public static class Builder {
        private String placementName;
        private MatrixNativeAdListener listener;
        private MatrixNativeAdListener adViewListener;

        public Builder(Context context) {
        }

        public Builder setAdMobOptions(AdMobNativeOptions options) {
            return this;
        }

        public Builder setSMAXOptions(SMAXNativeOptions options) {
            return this;
        }

        public Builder setAdPriority(String adPriority) {
            return this;
        }

        public Builder setAdPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        /** The view a template ad would be drawn into, and a listener told about that load. */
        public Builder setAdView(MatrixNativeAdView adView, MatrixNativeAdListener listener) {
            this.adViewListener = listener;
            return this;
        }

        public Builder setTemplateStyle(TemplateStyle templateStyle) {
            return this;
        }

        public Builder setListener(MatrixNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public MatrixNativeAd build() {
            return new MatrixNativeAd(this);
        }
    }
}
