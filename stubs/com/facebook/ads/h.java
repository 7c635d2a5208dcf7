// Stand-in for Facebook Audience Network's shrunk InterstitialAd: no network, every load succeeds blank; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h implements a {
    private k listener;
    private boolean loaded;

    public h(Context context, String placementId) {
    }

    public void a(k adListener) {
        listener = adListener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.a(h.this);
            }
        });
    }

    public void b() {
        loaded = false;
        listener = null;
    }

    public boolean c() {
        return loaded;
    }

    // Nothing is really shown, so the ad is displayed and dismissed at once.
    public void d() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.d(this);
            listener.e(this);
        }
    }
}
