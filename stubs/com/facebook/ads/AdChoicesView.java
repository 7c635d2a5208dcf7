// Stand-in for Facebook Audience Network's AdChoicesView: an empty view, no size of its own; see README.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * Ignores the ad and draws no AdChoices icon, unlike the library.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
