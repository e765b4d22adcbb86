/*
 * A frame layout that takes its own clicks through its listener. On every touch event it
 * dispatches, it updates the static sParallaxWidgetTouch flag so other code can tell a finger is
 * on it.
 */
package com.oreo.launcher.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import feedback.ClickListener;

/** The parallax wallpaper widget; it takes its own taps, and tells while a finger is on it. */
public class ParallaxWallpaperDisplayWidgetView extends FrameLayout {

    /**
     * Static, so all instances share it. It is true from the first event of a gesture until an UP
     * or CANCEL reaches this view.
     */
    public static boolean sParallaxWidgetTouch;

    public ParallaxWallpaperDisplayWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickListener(this, 3));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Set before dispatching, so children and the click listener already see the new value. A
        // second finger's POINTER_UP leaves it true.
        sParallaxWidgetTouch = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(ev);
    }
}
