// Stand-in for Facebook Audience Network's NativeBannerAd: blank (see NativeAdBase); see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Registers nothing here, unlike the SDK, which wires clicks and impressions to these views.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
