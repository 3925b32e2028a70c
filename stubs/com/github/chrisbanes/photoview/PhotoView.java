// Stand-in for the PhotoView library's image view, written for this app: an ImageView whose
// picture can be scaled and rotated about the view centre, and which reports taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float scale = 1f;
    private float pictureRotation = 0f;
    private OnViewTapListener tapListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Any value is taken here. PhotoView throws IllegalArgumentException for a scale outside its
     * minimum and maximum.
     */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** Turns the picture (not the view) by this many more degrees about the view centre. */
    public void setRotationBy(float degrees) {
        pictureRotation = (pictureRotation + degrees) % 360f;
        invalidate();
    }

    // A new picture (setImageBitmap comes here too) starts unscaled and upright, as the library's
    // attacher resets its matrix.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        pictureRotation = 0f;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int saved = canvas.save();
        canvas.rotate(pictureRotation, cx, cy);
        canvas.scale(scale, scale, cx, cy);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapCandidate && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    if (tapListener != null) {
                        tapListener.onViewTap(this, event.getX(), event.getY());
                    }
                }
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
            default:
                break;
        }
        // Every event is consumed here, but no pinch or drag moves the picture as in PhotoView.
        return true;
    }
}
