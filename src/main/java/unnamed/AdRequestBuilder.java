package unnamed;

import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

/** The native ad a flow shows while it runs, and who hears about its load. */
public class AdRequestBuilder {
    private MatrixNativeAdListener listener;
    private MatrixNativeAd.Builder nativeAdBuilder;

    public AdRequestBuilder setListener(MatrixNativeAdListener listener) {
        this.listener = listener;
        return this;
    }

    /** Null means no ad. */
    public AdRequestBuilder setNativeAdBuilder(MatrixNativeAd.Builder nativeAdBuilder) {
        this.nativeAdBuilder = nativeAdBuilder;
        return this;
    }

    MatrixNativeAdListener getListener() {
        return listener;
    }

    MatrixNativeAd.Builder getNativeAdBuilder() {
        return nativeAdBuilder;
    }
}
