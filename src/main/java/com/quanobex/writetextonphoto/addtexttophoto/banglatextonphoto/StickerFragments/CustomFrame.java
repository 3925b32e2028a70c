package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.StickerFragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomFrame extends FrameLayout {

    public CustomFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The width spec is passed as both dimensions, making the frame and its children as tall as
     * it is wide.
     */
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i);
        setMeasuredDimension(i, i);
    }

    public void onSizeChanged(int i, int i2, int i3, int i4) {
        // Size changes are passed on with the width also given as the height, in line with
        // onMeasure.
        super.onSizeChanged(i, i, i3, i4);
    }
}
