// Stand-in for the Facebook Audience Network ad type, written for this app: a marker for ad objects.
package com.facebook.ads;

public interface Ad {
}
