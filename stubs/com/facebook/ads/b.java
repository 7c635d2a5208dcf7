// Stand-in for Facebook Audience Network's shrunk AdChoicesView: an empty view; see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
