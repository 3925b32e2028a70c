/*
 * Draws a horizontally scrolling strip of tabs kept in step with a ViewPager. setViewPager builds
 * one tab per adapter page inside tabsContainer, styles them, and installs the private
 * PageListener on the pager. As the pager scrolls, PageListener stores currentPosition and
 * positionOffset, scrolls the strip to keep the current tab in view, and invalidates. onDraw then
 * paints a sliding indicator under the tabs, a line along the bottom and dividers between tabs. A
 * listener given to setOnPageChangeListener receives each pager event after the strip's own
 * handling.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.StickerFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.Locale;

public class StickerTabLayout extends HorizontalScrollView {
    /**
     * Stays null until setViewPager; the page listener and tab clicks dereference it, so neither
     * may run before that call.
     */
    public ViewPager viewPager = null;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public LinearLayout tabsContainer;
    private Paint rectPaint, dividerPaint;
    /**
     * selectedPosition holds the last x offset passed to scrollTo, which lets scrollToChild skip a
     * scroll to the same place.
     */
    private int tabCount, selectedPosition, underlineColor, bottomBorderColor, dividerColor;
    private boolean expandTabs;
    /**
     * These sizes start as dp or sp numbers, are turned into pixels in the constructor, and may
     * then be replaced by XML attributes.
     */
    private int textSize, tabPadding, dividerWidth, tabBackgroundResId, scrollOffset, indicatorHeight, underlineHeight, dividerPadding;
    private int textColor;
    private Typeface tabTypeface;
    /**
     * Style 1 is Typeface.BOLD, applied to every text tab together with tabTypeface.
     */
    private int tabTypefaceStyle;
    /**
     * Read by index in the constructor, index 0 as textSize and index 1 as textColor, so the order
     * of this array matters.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    /**
     * One instance of each is shared by every tab that addTab adds; expandTabs decides which one
     * is used.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams, expandedTabLayoutParams;
    private boolean textAllCaps;
    private Locale locale;
    private final PageListener pageListener;
    /**
     * Index of the page at the left edge during a scroll, where onDraw starts the indicator;
     * onSaveInstanceState keeps this value.
     */
    public int currentPosition;

    /**
     * getIconResId takes no page index, so when the adapter implements this interface every tab
     * gets the same icon.
     */
    public interface IconProvider {
        int getIconResId();
    }

    final class PageListener implements ViewPager.OnPageChangeListener {
        private PageListener() {
        }

        /**
         * Scrolls the strip by the same fraction of the current tab's width as the pager has
         * moved; for a 200 px tab at positionOffset 0.25 the target is 50 px past that tab's left
         * edge.
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            StickerTabLayout.this.currentPosition = position;
            StickerTabLayout.this.positionOffset = positionOffset;
            StickerTabLayout.this.scrollToChild(position, (int) (((float) StickerTabLayout.this.tabsContainer.getChildAt(position).getWidth()) * positionOffset));
            StickerTabLayout.this.invalidate();
            if (StickerTabLayout.this.pageChangeListener != null) {
                StickerTabLayout.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the selected page with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                StickerTabLayout.this.scrollToChild(StickerTabLayout.this.viewPager.getCurrentItem(), 0);
            }
            if (StickerTabLayout.this.pageChangeListener != null) {
                StickerTabLayout.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            if (StickerTabLayout.this.pageChangeListener != null) {
                StickerTabLayout.this.pageChangeListener.onPageSelected(position);
            }
        }

        PageListener(byte b) {
            this();
        }
    }

    /**
     * This two-argument constructor is the one used when the view is inflated from a layout.
     */
    public StickerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    /**
     * Fraction between 0 and 1 of the way to the next page; onPageScrolled sets it and onDraw
     * reads it.
     */
    public float positionOffset;

    private StickerTabLayout(Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        this.tabTypeface = null;
        this.tabTypefaceStyle = 1;
        this.tabBackgroundResId = R.drawable.background_tab;
        this.pageListener = new PageListener((byte) 0);
        this.currentPosition = 0;
        this.positionOffset = 0.0f;
        this.underlineColor = -10066330;
        this.bottomBorderColor = 436207616;
        this.dividerColor = 436207616;
        this.expandTabs = false;
        this.textAllCaps = true;
        this.scrollOffset = 52;
        this.indicatorHeight = 8;
        this.underlineHeight = 2;
        this.dividerPadding = 12;
        this.tabPadding = 24;
        this.dividerWidth = 1;
        this.textSize = 12;
        this.textColor = -10066330;
        this.selectedPosition = 0;
        // Fill-viewport stretches tabsContainer to at least the strip's width, which the weighted
        // expanded layout params need in order to share the space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the indicator,
        // the bottom line and the dividers.
        setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        // Tabs sit in one row inside the scroll view.
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.tabsContainer);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, 52 dp at density 2.0 gives a scrollOffset of
        // 104 px.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, dm);
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPadding, dm);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, dm);
        // Text size is converted as sp, so it follows the user's font scale as well as the screen
        // density.
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, dm);
        // A size or color given in the layout XML overrides the default above; an attribute left
        // out keeps its default.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        this.textSize = a.getDimensionPixelSize(0, this.textSize);
        this.textColor = a.getColor(1, this.textColor);
        a.recycle();
        // Each numeric index must match the attribute's place in the StickerTabLayout styleable,
        // or the wrong attribute is read.
        a = context.obtainStyledAttributes(attrs, R.styleable.StickerTabLayout);
        this.underlineColor = a.getColor(2, this.underlineColor);
        this.bottomBorderColor = a.getColor(9, this.bottomBorderColor);
        this.dividerColor = a.getColor(0, this.dividerColor);
        this.indicatorHeight = a.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = a.getDimensionPixelSize(10, this.underlineHeight);
        this.dividerPadding = a.getDimensionPixelSize(1, this.dividerPadding);
        this.tabPadding = a.getDimensionPixelSize(7, this.tabPadding);
        this.tabBackgroundResId = a.getResourceId(6, this.tabBackgroundResId);
        this.expandTabs = a.getBoolean(5, this.expandTabs);
        this.scrollOffset = a.getDimensionPixelSize(4, this.scrollOffset);
        this.textAllCaps = a.getBoolean(8, this.textAllCaps);
        a.recycle();
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.dividerWidth);
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes all tabs share the strip's width equally when expandTabs
        // is set.
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Rebuilds every tab from the pager's adapter, so calling it again after the page count
     * changes brings the strip back in step. The pager is stored before the adapter check, which
     * throws IllegalStateException when there is no adapter.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The pager's setOnPageChangeListener holds a single listener, so one set earlier is
        // replaced; other code gets pager events through this view's setOnPageChangeListener.
        pager.setOnPageChangeListener(this.pageListener);
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        int i = 0;
        while (i < this.tabCount) {
            View tabView;
            if (this.viewPager.getAdapter() instanceof IconProvider) {
                int item = ((IconProvider) this.viewPager.getAdapter()).getIconResId();
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setImageResource(item);
                tabView = imageButton;
            } else {
                String tab_title = this.viewPager.getAdapter().getPageTitle(i).toString();
                TextView tab = new TextView(getContext());
                tab.setText(tab_title);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tabView = tab;
            }
            addTab(i, tabView);
            i++;
        }
        updateTabStyles();
        // Tabs have no left positions until they are laid out, so the first scroll to the current
        // page waits for a layout pass; the listener removes itself and runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            public final void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the name available below API 16, hence the
                // version check.
                if (Build.VERSION.SDK_INT < 16) {
                    StickerTabLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    StickerTabLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                StickerTabLayout.this.currentPosition = StickerTabLayout.this.viewPager.getCurrentItem();
                StickerTabLayout.this.scrollToChild(StickerTabLayout.this.currentPosition, 0);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Each tab keeps its page index in its click listener, and a tap moves the pager there, which
     * then drives the strip through PageListener.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                StickerTabLayout.this.viewPager.setCurrentItem(position);
            }
        });
        tabView.setPadding(this.tabPadding, 0, this.tabPadding, 0);
        this.tabsContainer.addView(tabView, position, this.expandTabs ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
    }

    /**
     * The background goes on every tab, but text settings apply only to TextView tabs; icon tabs
     * keep their image as it is.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                tab.setTypeface(this.tabTypeface, this.tabTypefaceStyle);
                tab.setTextColor(this.textColor);
                if (this.textAllCaps) {
                    // setAllCaps exists from API 14; below that, the title text itself is
                    // uppercased using the stored locale.
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(this.locale));
                    }
                }
            }
        }
    }

    /**
     * Scrolls so the given tab, plus offset pixels, sits scrollOffset pixels from the strip's left
     * edge. For a tab whose left is 300 px, with offset 0 and scrollOffset 104, the strip scrolls
     * to 196. The first tab at offset 0 scrolls to its own left without the shift, and nothing
     * happens before any tabs exist.
     */
    public final void scrollToChild(int position, int offset) {
        if (this.tabCount != 0) {
            int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
            if (position > 0 || offset > 0) {
                newScrollX -= this.scrollOffset;
            }
            // Skips scrollTo when the target equals the last one requested.
            if (newScrollX != this.selectedPosition) {
                this.selectedPosition = newScrollX;
                scrollTo(newScrollX, 0);
            }
        }
    }

    /**
     * Paints nothing in the layout editor or before any tabs exist.
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode() && this.tabCount != 0) {
            int mHeight = getHeight();
            this.rectPaint.setColor(this.underlineColor);
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            float lineLeft = (float) currentTab.getLeft();
            float lineRight = (float) currentTab.getRight();
            // Between two pages, each indicator edge is mixed from the current and next tab by
            // positionOffset; with the current tab spanning 0 to 200, the next 200 to 360 and an
            // offset of 0.5, the indicator runs from 100 to 280.
            if (this.positionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                lineLeft = (this.positionOffset * ((float) nextTab.getLeft())) + ((1.0f - this.positionOffset) * lineLeft);
                lineRight = (this.positionOffset * ((float) nextTab.getRight())) + ((1.0f - this.positionOffset) * lineRight);
            }
            float bottom = (float) mHeight;
            canvas.drawRect(lineLeft, (float) (mHeight - this.indicatorHeight), lineRight, bottom, this.rectPaint);
            this.rectPaint.setColor(this.bottomBorderColor);
            // The bottom line spans the whole tabsContainer width and is drawn after the
            // indicator, so it covers the indicator's lowest underlineHeight pixels.
            canvas.drawRect(0.0f, (float) (mHeight - this.underlineHeight), (float) this.tabsContainer.getWidth(), bottom, this.rectPaint);
            this.dividerPaint.setColor(this.dividerColor);
            // A divider goes at the right edge of every tab except the last, inset by
            // dividerPadding from the top and the bottom.
            for (int i = 0; i < this.tabCount - 1; i++) {
                View mTab = this.tabsContainer.getChildAt(i);
                canvas.drawLine((float) mTab.getRight(), (float) this.dividerPadding, (float) mTab.getRight(), (float) (mHeight - this.dividerPadding), this.dividerPaint);
            }
        }
    }

    /**
     * Takes pixels rather than sp and restyles the existing tabs at once.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Expects the TabSavedState that onSaveInstanceState produced; the restored position decides
     * where the indicator is drawn after the next layout.
     */
    public void onRestoreInstanceState(Parcelable state) {
        TabSavedState savedState = (TabSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.savedPosition;
        requestLayout();
    }

    public Parcelable onSaveInstanceState() {
        TabSavedState savedState = new TabSavedState(super.onSaveInstanceState());
        savedState.savedPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Carries currentPosition through a Parcel; writeToParcel appends it after the superclass
     * data, and the Parcel constructor reads it back in that same order.
     */
    static final class TabSavedState extends View.BaseSavedState {
        public static final Creator<TabSavedState> CREATOR = new Creator<TabSavedState>() {
            public final TabSavedState createFromParcel(Parcel in) {
                return new TabSavedState(in, (byte) 0);
            }

            public final TabSavedState[] newArray(int size) {
                return new TabSavedState[size];
            }
        };
        int savedPosition;

        public TabSavedState(Parcelable superState) {
            super(superState);
        }

        private TabSavedState(Parcel in) {
            super(in);
            this.savedPosition = in.readInt();
        }

        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.savedPosition);
        }

        TabSavedState(Parcel parcel, byte b) {
            this(parcel);
        }
    }
}
