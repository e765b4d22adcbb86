/*
 * An image view that reveals a new bitmap by animating progress from 0 to 1 through
 * ProgressProperty, growing from 80% to full size while fading in. show sets the bitmap and then
 * starts the animator, whose end is handled by AnimationEndListener kind 0.
 */
package com.welrovan.theme.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.wallpaper.AnimationEndListener;
import app.wallpaper.ProgressProperty;

/** The wallpaper preview of WallpaperSetActivity: a new image grows and fades in (progress 0 to 1). */
public class TransformSetImageView extends ImageView {
    /**
     * Starts at 1, which matches the view's untransformed full size and opacity.
     */
    public float progress = 1f;
    public Animator animator;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float value) {
        progress = value;
        // Linear from 0.8 at progress 0 to 1.0 at progress 1; for example, 0.5 gives scale 0.9 and
        // alpha 0.5.
        setScaleX(0.8f + 0.2f * value);
        setScaleY(0.8f + 0.2f * value);
        setAlpha(value);
        invalidate();
    }

    public void show(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Each call replaces animator with a fresh 0-to-1 run.
        animator = ObjectAnimator.ofFloat(this, new ProgressProperty(), 0f, 1f);
        animator.addListener(new AnimationEndListener(this, 0));
        animator.start();
    }
}
