// Stand-in for Facebook Audience Network's NativeAdBase: no network, every load succeeds with a blank ad; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    /**
     * Context and placement id are ignored.
     */
    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    // Nothing is registered by the stand-in, so there is nothing to unregister.
    public void unregisterView() {
    }

    /**
     * Always false and the getters below empty, unlike a loaded library ad.
     */
    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
