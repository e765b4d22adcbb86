package com.welrovan.select.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side, each as large as this view; one is shown at a time.
 */
public class PagedView extends ViewGroup {
    public int currentPage;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        scrollTo(currentPage * (r - l), 0);
    }

    public void snapToPage(int page, int duration, boolean animate) {
        currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        int x = currentPage * getWidth();
        if (animate) {
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(duration).start();
        } else {
            scrollTo(x, 0);
        }
    }
}
