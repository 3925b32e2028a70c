/*
 * Creates a Facebook Audience Network banner 50 dp high for the held activity, adds it to the
 * given layout and starts loading it; adView keeps the latest banner.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Puts a banner ad into a screen's ad layout.
 */
public final class AdManager {
    final Activity activity;
    public AdView adView;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public final void showBanner(LinearLayout layout) {
        // Each call builds a new banner and adds it, so two calls leave two banners in the layout.
        adView = new AdView(activity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }
}
