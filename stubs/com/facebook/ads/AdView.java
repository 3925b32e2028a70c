// Stand-in for the Facebook Audience Network banner view, written for this app: it never gets
// an ad, so it stays empty and GONE (taking no space in the layout).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(View.GONE);
    }

    /**
     * Empty here, while the real AdView requests a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
        removeAllViews();
    }
}
