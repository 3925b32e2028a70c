// Stand-in for the LineColorPicker library's view, written for this app: a horizontal row of
// equal-width colour cells; tapping a cell selects it and reports its colour.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangedListener listener;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineColorPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View: the library's own orientation attribute is never read, so
     * the cells are always laid out in a horizontal row.
     */
    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2f * density);
    }

    public void setColors(int[] colors) {
        int previous = selected >= 0 && selected < this.colors.length ? this.colors[selected] : 0;
        boolean hadSelection = selected >= 0 && selected < this.colors.length;
        this.colors = colors == null ? new int[0] : colors.clone();
        selected = hadSelection ? indexOf(previous) : -1;
        invalidate();
    }

    /** Selects the cell holding this colour, if there is one; the listener is not called. */
    public void setSelectedColor(int color) {
        int index = indexOf(color);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        listener = l;
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.round(40f * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = colors.length;
        if (n == 0) {
            return;
        }
        float cell = (float) getWidth() / n;
        float h = getHeight();
        float inset = h / 6f;
        for (int i = 0; i < n; i++) {
            if (i != selected) {
                fill.setColor(colors[i]);
                canvas.drawRect(i * cell, inset, (i + 1) * cell, h - inset, fill);
            }
        }
        if (selected >= 0) {
            int c = colors[selected];
            fill.setColor(c);
            canvas.drawRect(selected * cell, 0, (selected + 1) * cell, h, fill);
            double luminance = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
            border.setColor(luminance > 128 ? Color.BLACK : Color.WHITE);
            float s = border.getStrokeWidth() / 2f;
            canvas.drawRect(selected * cell + s, s, (selected + 1) * cell - s, h - s, border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || colors.length == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float cell = (float) getWidth() / colors.length;
            int index = cell > 0 ? (int) (event.getX() / cell) : 0;
            index = Math.max(0, Math.min(colors.length - 1, index));
            selected = index;
            invalidate();
            performClick();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
