/*
 * A FrameLayout card for the sidebar that sets its card background only when setupBackground is
 * called.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.oreo.R;

/** A sidebar card. Outside the blur style it draws its own card background. */
public class SidebarItemBaseView extends FrameLayout {
    public SidebarItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor does not call this, so the card has no background until a caller asks for
     * one.
     */
    public void setupBackground() {
        setBackgroundResource(R.drawable.sidebar_card);
    }
}
