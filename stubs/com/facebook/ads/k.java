// Stand-in for Facebook Audience Network's shrunk InterstitialAdListener; see README.
package com.facebook.ads;

public interface k {
    void a(a ad); // loaded

    void a(a ad, c error);

    void b(a ad); // clicked

    void c(a ad); // impression

    void d(a ad); // displayed

    void e(a ad); // dismissed
}
