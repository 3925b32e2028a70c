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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes are passed on with the width also given as the height, in line with
        // onMeasure.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
