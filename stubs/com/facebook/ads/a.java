// Stand-in for Facebook Audience Network's shrunk Ad interface; see README.
package com.facebook.ads;

public interface a {
}
