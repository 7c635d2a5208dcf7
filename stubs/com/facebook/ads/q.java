// Stand-in for Facebook Audience Network's shrunk NativeBannerAd: blank (see NativeAdBase); see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class q extends NativeAdBase {
    public q(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(View view, AdIconView icon, List<View> clickableViews) {
    }
}
