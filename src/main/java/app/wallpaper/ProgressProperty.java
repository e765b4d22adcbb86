/*
 * Exposes the progress of a TransformSetImageView to an animator as a Float property named
 * "progress". Writes go through setProgress, and reads take the progress field directly.
 */
package app.wallpaper;

import android.util.Property;

import com.welrovan.theme.store.TransformSetImageView;

/**
 * ObjectAnimator property for animating the progress of
 * {@link TransformSetImageView}.
 */
public final class ProgressProperty extends Property<TransformSetImageView, Float> {
    public ProgressProperty() {
        super(Float.class, "progress");
    }

    @Override
    public final void set(TransformSetImageView imageView, Float value) {
        imageView.setProgress(value);
    }

    @Override
    public final Float get(TransformSetImageView imageView) {
        return imageView.progress;
    }
}
