/*
 * Holds one bitmap and a Matrix that maps it onto the view; drawing, hit tests and handle
 * positions all go through that matrix. The bitmap is placed once the view has a size, whether
 * setBitmap or onSizeChanged comes first. A touch down picks the mode: the delete handle calls
 * onDeleteClick, the resize handle starts scaling and rotating about the centre, and the bitmap
 * itself starts a drag and reports onEdit then onTop. Moves apply that mode and any other action
 * ends it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo sticker: draws its bitmap over the editor. In edit it also draws a border, a delete
 * handle (top left) and a resize handle (bottom right). Touching the bitmap selects it and drags
 * it; touches that miss the bitmap and its handles pass through to the views below.
 */
public class StickerView extends View {

    /**
     * Supplied by the owner; with none set, delete taps and selection do nothing but dragging and
     * resizing still work.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView sticker);

        void onTop(StickerView sticker);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * placed means the first matrix is set; inEdit draws and hit-tests the border and handles;
     * dragging and resizing hold the mode chosen at touch down.
     */
    private boolean placed, inEdit, dragging, resizing;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The same 12 dp radius is used to draw the handle circles and to hit-test them, so the
     * tappable area matches what is drawn.
     */
    private final float handleRadius;
    /**
     * The gesture in progress: the last pointer position for a drag, and the last distance and
     * angle from the centre for a resize.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed starts a new bitmap from the centred default instead of keeping a matrix
        // fitted to the old bitmap's size.
        placed = false;
        place();
        invalidate();
    }

    // At first the bitmap sits in the middle, no larger than half the editor.
    private void place() {
        // A width of 0 means the view is not laid out yet; placement then waits for onSizeChanged.
        if (!placed && bitmap != null && getWidth() > 0) {
            // Fits the longer side into half the view's shorter side and never enlarges: a
            // 2000x1000 bitmap in a 1080x1920 view gets min(1, 540/2000) = 0.27 and is drawn
            // 540x270.
            float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.setScale(scale, scale);
            // In that example the left edge is (1080-540)/2 = 270 and the top is (1920-270)/2 =
            // 825.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    // The bitmap's corners on the view: top left, top right, bottom right, bottom left.
    private float[] corners() {
        // This order fixes the indices used elsewhere: c[0],c[1] is the delete corner and
        // c[4],c[5] the resize corner.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private float centerX() {
        float[] c = corners();
        // The midpoint of the diagonal stays the centre after any rotation or scaling, because the
        // matrix keeps midpoints.
        return (c[0] + c[4]) / 2;
    }

    private float centerY() {
        float[] c = corners();
        return (c[1] + c[5]) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first placement, which also keeps drawBitmap from receiving
        // a missing bitmap.
        if (!placed) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i+2)%8 wraps the last corner back to the first and closes the border: i = 6
                // joins bottom left to top left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back into bitmap coordinates makes the hit test follow rotation and
        // scale; a point hits when it lands within 0..width and 0..height.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            // Returning false lets the touch reach the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so a tap on the top-left corner deletes even
                // though it also lies on the bitmap.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    resizing = true;
                    // This distance and angle from the centre are the reference that the next move
                    // is measured against.
                    lastDistance = (float) Math.hypot(x - centerX(), y - centerY());
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
                    return true;
                }
                if (!onBitmap(x, y)) {
                    // Returning false on ACTION_DOWN means the rest of the gesture goes to the
                    // views below.
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves by the pointer's travel since the last event: from (100,100) to
                    // (110,95) shifts the bitmap 10 right and 5 up.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (resizing) {
                    float cx = centerX();
                    float cy = centerY();
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // Skips scaling when the previous distance was 0, which avoids dividing by
                    // zero when the handle sat exactly on the centre.
                    if (lastDistance > 0) {
                        // Scales by the ratio of distances: moving the handle from 100 px to 150
                        // px from the centre scales by 1.5 about the centre.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    // Rotates by the change in angle; crossing the left side, where atan2 jumps
                    // from 179 to -179, gives a step of -358, which is the same as a 2-degree
                    // turn.
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            default:
                // Up, cancel and a second finger going down all land here and end the drag or
                // resize.
                dragging = false;
                resizing = false;
                return true;
        }
    }
}
