// Stand-in for the ad SDK's native-ad media view, which can't be had here: a plain FrameLayout that
// layouts can inflate; no ad is ever drawn into it.
package com.admatrix.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MatrixNativeAdMediaView extends FrameLayout {

    public MatrixNativeAdMediaView(Context context) {
        super(context);
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
