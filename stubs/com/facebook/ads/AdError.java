// Stand-in for the Facebook Audience Network error, written for this app: the only error it reports is that there is no ad.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
