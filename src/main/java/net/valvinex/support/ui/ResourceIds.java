/*
 * Looks up drawable and dimen resource ids by name in the calling app's package; getIdentifier
 * returns 0 when no such resource exists.
 */
package net.valvinex.support.ui;

import android.content.Context;

class ResourceIds {
    static int getDrawableId(Context context, String drawable) {
        return context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
    }

    static int getDimenId(Context context, String dimen) {
        return context.getResources().getIdentifier(dimen, "dimen", context.getPackageName());
    }
}
