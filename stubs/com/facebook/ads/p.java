// Stand-in for Facebook Audience Network's shrunk NativeAdListener; see README.
package com.facebook.ads;

public interface p {
    void a(a ad); // loaded

    void a(a ad, c error);

    void b(a ad); // clicked

    void c(a ad); // impression

    void d(a ad); // media downloaded
}
