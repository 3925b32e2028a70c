// Stand-in for PhotoView's tap callback, written for this app: told where a PhotoView was tapped.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
