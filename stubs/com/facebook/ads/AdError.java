// Stand-in for Facebook Audience Network's AdError: the same error as the shrunk c; see README.
package com.facebook.ads;

public class AdError extends c {
    public AdError(int code, String message) {
        super(code, message);
    }
}
