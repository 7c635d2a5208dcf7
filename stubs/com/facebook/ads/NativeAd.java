// Stand-in for Facebook Audience Network's NativeAd: blank (see NativeAdBase); see README.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return "";
    }

    /**
     * Does nothing, so tapping the views opens no ad, unlike the library.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
