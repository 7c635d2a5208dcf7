// Stand-in for Facebook Audience Network's shrunk AdChoicesView: an empty view, no size of its own; see README.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class b extends FrameLayout {
    public b(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
