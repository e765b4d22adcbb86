/*
 * Shows the terms of a string array one at a time, starting with the first on creation. Each
 * attach posts nextStep after STEP_MS, and advance moves step on and posts nextStep again until
 * the last term. Detaching removes the pending post, but step is kept.
 */
package com.oreo.launcher.welcomeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrovan.oreo.R;

import app.launcher.tasks.UiActionRunnable;

/** Shows the welcome guide's loading steps one after another while it is on screen. */
public class LauncherLoadingTermsView extends TextView {

    /**
     * The delay, in milliseconds, before each next step is posted to run.
     */
    public static final long STEP_MS = 800;

    public final CharSequence[] terms;
    public int step;

    private final Runnable nextStep = new UiActionRunnable(this, 12);

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        terms = context.getResources().getTextArray(R.array.launcher_loading_terms);
        // The array must have at least one term; an empty one throws here.
        setText(terms[0]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked before posting, so a view already on its last term, or a one-term array,
        // schedules nothing.
        if (step < terms.length - 1) {
            postDelayed(nextStep, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so nothing runs on a detached view. Because step is kept, a later
        // attach carries on from the same term.
        removeCallbacks(nextStep);
        super.onDetachedFromWindow();
    }

    /** Shows the next step; the last one stays. */
    public static void advance(LauncherLoadingTermsView view) {
        view.step++;
        view.setText(view.terms[view.step]);
        // The last term stays: once step reaches terms.length - 1, nothing more is posted.
        if (view.step < view.terms.length - 1) {
            view.postDelayed(view.nextStep, STEP_MS);
        }
    }
}
