// Stand-in for the ad SDK's native-ad template styles, which can't be had here: only the style
// the app asks for; nothing is drawn with it.
package com.admatrix.nativead.template;

public enum TemplateStyle {
    INFEED_3_NEW
}
