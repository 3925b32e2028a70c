// Stand-in for the Facebook Audience Network banner view, written for this app: it never gets
// an ad, so it stays empty and GONE (taking no space in the layout).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setVisibility(View.GONE);
    }

    public void loadAd() {
        setVisibility(View.GONE);
    }

    public void destroy() {
        removeAllViews();
    }
}
