// Stand-in for Facebook Audience Network's NativeAdBase: no network, every load succeeds with a blank ad; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements a {
    private p listener;

    NativeAdBase(Context context, String placementId) {
    }

    public void a(p adListener) {
        listener = adListener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(NativeAdBase.this);
            }
        });
    }

    // Nothing is registered by the stand-in, so there is nothing to unregister.
    public void v() {
    }

    public boolean k() {
        return false;
    }

    public String m() {
        return "";
    }

    public String o() {
        return "";
    }

    public String p() {
        return "";
    }

    public String q() {
        return "";
    }
}
