/*
 * Applies each animated integer as the view's layout height and sets alpha to height over
 * fullHeight, so at 60 of 120 pixels the view is half transparent; requestLayout makes the new
 * height take effect.
 */
package app.task;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeightAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final int fullHeight;

    public HeightAnimListener(RecyclerView recyclerView, int i) {
        view = recyclerView;
        fullHeight = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (Integer) valueAnimator.getAnimatedValue();
        View animatedView = view;
        animatedView.getLayoutParams().height = height;
        animatedView.setAlpha(((float) height) / ((float) fullHeight));
        animatedView.requestLayout();
    }
}
