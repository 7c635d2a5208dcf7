// Stand-in for Facebook Audience Network's shrunk NativeAd: blank (see NativeAdBase); see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class n extends NativeAdBase {
    public n(Context context, String placementId) {
        super(context, placementId);
    }

    public String n() {
        return "";
    }

    public void a(View view, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
