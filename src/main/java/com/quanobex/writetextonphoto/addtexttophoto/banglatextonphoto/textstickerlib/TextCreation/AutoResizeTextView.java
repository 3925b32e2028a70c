/*
 * Shrinks a TextView's text so that it fits the view's padded content area. Every change to size,
 * text, line limits, caps or typeface calls resizeText. resizeText measures the content box into
 * sizeRect and binary-searches whole-pixel sizes from minTextSize up to maxTextSize, asking
 * sizeTester, which is built around this view, how each size fits. The setTextSize overloads don't
 * apply a size directly: they store it as the upper bound, clear sizeCache and rerun the search.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.textstickerlib.TextCreation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import unnamed.BaseTextView;
import unnamed.TextSizeTester;
import unnamed.ViewTextSizeTester;

public class AutoResizeTextView extends BaseTextView {
    /**
     * Reused search box: left and top stay 0, so right and bottom hold the content width and
     * height.
     */
    public final RectF sizeRect = new RectF();
    public boolean sizeEnabled;
    public float minTextSize;
    public float maxTextSize;
    /**
     * Cleared whenever the upper bound changes or setEnableSizeCache runs.
     */
    public final SparseIntArray sizeCache;
    public final TextSizeTester sizeTester;
    public float spacingMultiplier;
    public float spacingAdd;
    /**
     * -1 means no line limit and 1 means a single line; the line setters below write this
     * alongside TextView's own setting.
     */
    public int maxLines;
    public int textWidth;
    public TextPaint textPaint;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    /**
     * Builds sizeTester before setting sizeEnabled, so resizeText calls made while the superclass
     * constructor runs return without touching the still-null tester.
     */
    private AutoResizeTextView(Context context, AttributeSet attrs, byte defStyle) {
        super(context, attrs, (byte) 0);
        this.spacingMultiplier = 1.0f;
        this.spacingAdd = 0.0f;
        this.sizeEnabled = false;
        // The floor is 12sp converted to pixels for this display.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources().getDisplayMetrics());
        this.maxLines = 0;
        // The text size from XML or the default becomes the initial upper bound of the search.
        this.maxTextSize = getTextSize();
        this.sizeCache = new SparseIntArray();
        this.textPaint = new TextPaint(getPaint());
        // maxLines was just set to 0, so this always leaves it at -1 (no limit).
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }
        this.sizeTester = new ViewTextSizeTester(this);
        this.sizeEnabled = true;
    }

    // Binary search over text sizes in [start, end) for the largest one the tester accepts.
    private static int binarySearch(int start, int end, TextSizeTester sizeTester, RectF availableSpace) {
        // Example with start 12 and end 40: lo 12, hi 39, mid 25. A negative result moves lo to 26
        // and a larger size is tried, a positive one drops hi to 24, and zero returns 25 at once.
        // When the range empties lastBest is returned. If end <= start the loop never runs and
        // start is returned.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum without turning negative if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.fitTextSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp <= 0) {
                return mid;
            } else {
                hi = mid - 1;
                lastBest = hi;
            }
        }
        return lastBest;
    }

    private void resizeText() {
        if (this.sizeEnabled) {
            // Sizes are searched as whole pixels, so the fractional part of both bounds is
            // dropped.
            int startSize = (int) this.minTextSize;
            // The content box is the measured size minus compound padding, which covers padding
            // plus any compound drawables.
            int height = (getMeasuredHeight() - getCompoundPaddingBottom()) - getCompoundPaddingTop();
            this.textWidth = (getMeasuredWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight();
            // Nothing changes until layout has given the view a positive content width.
            if (this.textWidth > 0) {
                // The paint copy is refreshed from the view's current paint before each search.
                this.textPaint = new TextPaint(getPaint());
                RectF rectF = this.sizeRect;
                rectF.right = (float) this.textWidth;
                rectF.bottom = (float) height;
                // The super call sets the size in pixels directly, bypassing the override below
                // that would overwrite maxTextSize.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearch(startSize, (int) this.maxTextSize, this.sizeTester, this.sizeRect));
            }
        }
    }

    @Override
    public final void requestResize() {
        resizeText();
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // A layout pass that keeps the same dimensions skips the search.
        if (width != oldwidth || height != oldheight) {
            resizeText();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    public void setEnableSizeCache(boolean enable) {
        this.sizeCache.clear();
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = -1;
        }
        resizeText();
    }

    /**
     * The value is stored as the pixel upper bound directly, without the unit conversion the
     * two-argument overload applies.
     */
    @Override
    public void setTextSize(float size) {
        this.maxTextSize = size;
        this.sizeCache.clear();
        resizeText();
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Resources r;
        Context c = getContext();
        // Without a context, the system resources supply the display metrics for the unit
        // conversion.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        this.maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        this.sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }
}
