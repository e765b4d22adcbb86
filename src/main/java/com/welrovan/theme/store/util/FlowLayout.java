/*
 * Places children left to right in rows and starts a new row when the next child would pass the
 * right padding. Children and rows are separated by a gap of 8 dp. onMeasure and onLayout both
 * walk through place(), so they compute the same row breaks. The measure pass sizes children and
 * returns the total height. The layout pass only positions children using the sizes measured
 * earlier.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its chips out in rows, wrapping at the right edge; remembers the chip picked in it. */
public class FlowLayout extends ViewGroup {
    /** The picked chip's index as a string; null when none was picked. */
    public String selectedIndex;
    /** True when the last tap unpicked the chip. */
    public boolean cleared;
    /**
     * This is 8 dp in pixels, for example 24 px at density 3.
     */
    private final int gap;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode, so the view takes all the width it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, widthMeasureSpec, heightMeasureSpec, false);
        // resolveSize limits the needed height to an AT_MOST or EXACTLY height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The spec arguments are zero because the layout pass does not measure. It relies on the
        // sizes set during onMeasure.
        place(r - l, 0, 0, true);
    }

    /** Measures or lays out the children row by row; returns the height they need. */
    private int place(int width, int widthSpec, int heightSpec, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!layout) {
                // measureChild subtracts this view's padding from the specs before it measures the
                // child.
                measureChild(child, widthSpec, heightSpec);
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row breaks only when it already holds a child, so a child wider than the row gets
            // a row of its own and no empty row appears above it. For example, with width 300, no
            // padding and children 100 wide, x runs 0, 108, 216; the third child ends at 316 and
            // moves to the next row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The gap is added after every child, including the last one in a row. The wrap test
            // uses the child's own width, so that trailing gap never forces a break.
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // The total height is the last row's top plus its tallest child plus the bottom padding.
        // With no children, it is just the top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
