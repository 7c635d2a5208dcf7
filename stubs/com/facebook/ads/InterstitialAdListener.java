// Stand-in for Facebook Audience Network's InterstitialAdListener; see README.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad); // loaded

    void a(Ad ad, AdError error);

    void b(Ad ad); // clicked

    void c(Ad ad); // impression

    void d(Ad ad); // displayed

    void e(Ad ad); // dismissed
}
