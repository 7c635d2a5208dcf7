// Stand-in for Facebook Audience Network's Ad interface; see README.
package com.facebook.ads;

/**
 * Empty, unlike the library's Ad, which declares destroy.
 */
public interface Ad {
}
