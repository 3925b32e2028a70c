/*
 * After normal measuring, reports the width spec as both dimensions, overriding the height that
 * the superclass computed so the view comes out square.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.StickerFragments;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CompatImageView;

public class SquareImage extends CompatImageView {

    public SquareImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
