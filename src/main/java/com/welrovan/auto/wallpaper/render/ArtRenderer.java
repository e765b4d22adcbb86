package com.welrovan.auto.wallpaper.render;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.widget.ImageView;

/** Draws the art sharp or blurred (and dimmed), switching at once or with a short fade. */
public final class ArtRenderer {
    public final ImageView view;
    public boolean blurred;
    float amount;
    ValueAnimator animator;

    public ArtRenderer(ImageView view) {
        this.view = view;
    }

    public void update(boolean blurred, boolean immediate) {
        this.blurred = blurred;
        float target = blurred ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (immediate) {
            apply(target);
            return;
        }
        animator = ValueAnimator.ofFloat(amount, target).setDuration(750);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    void apply(float amount) {
        this.amount = amount;
        view.setColorFilter(Color.argb((int) (amount * 90), 0, 0, 0));
        // RenderEffect exists from Android 12; older systems show the dim alone.
        if (Build.VERSION.SDK_INT >= 31) {
            view.setRenderEffect(amount > 0f ? RenderEffect.createBlurEffect(amount * 24f, amount * 24f, Shader.TileMode.CLAMP) : null);
        }
    }
}
