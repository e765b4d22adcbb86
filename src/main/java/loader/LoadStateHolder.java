/*
 * Pairs a view with a load step. start fades the view in over 300 ms with an AnimationEndListener
 * attached, proceed runs the step, and stop marks the holder stopped and cancels any fade.
 */
package loader;

import android.animation.ObjectAnimator;
import android.view.View;

import app.wallpaper.AnimationEndListener;

/** Fades a view in, then runs the load step; stopping first cancels the fade and skips the step. */
public class LoadStateHolder {

    public boolean animating;
    public boolean stopped;

    private final View view;
    private final Runnable loadStep;
    private ObjectAnimator animator;

    public LoadStateHolder(View view, Runnable loadStep) {
        this.view = view;
        this.loadStep = loadStep;
    }

    public void start() {
        animating = true;
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300);
        animator.addListener(new AnimationEndListener(this, 1));
        animator.start();
    }

    public void proceed() {
        loadStep.run();
    }

    public void stop() {
        // This is set before cancel because a cancelled ObjectAnimator also reports its end to its
        // listeners, so any listener reacting to that end already sees stopped as true.
        stopped = true;
        // The animator is null before start, so calling stop before start is allowed.
        if (animator != null) {
            animator.cancel();
        }
    }
}
