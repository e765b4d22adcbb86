package loader;

import android.animation.ObjectAnimator;
import android.view.View;

import app.wallpaper.AnimationEndListener;

/**
 * Pulses a loading view while something loads: each pulse that ends starts the next, until
 * {@link #stop()} lets the current one be the last.
 */
public class LoadStateHolder {

    public boolean animating;
    public boolean stopped;

    private final View loadingView;

    public LoadStateHolder(View loadingView) {
        this.loadingView = loadingView;
    }

    /** Starts the next pulse. */
    public void proceed() {
        animating = true;
        ObjectAnimator pulse = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1.0f, 0.3f, 1.0f);
        pulse.setDuration(600);
        pulse.addListener(new AnimationEndListener(this, 1));
        pulse.start();
    }

    public void stop() {
        stopped = true;
    }
}
