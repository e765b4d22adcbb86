package app.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.theme.store.TransformSetImageView;

import loader.LoadStateHolder;

/**
 * Animation end listener shared by two targets, selected by {@code kind}:
 * 0 clears the animator of a {@link TransformSetImageView},
 * any other value updates a {@link LoadStateHolder}.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final Object target;
    public final int kind;

    public AnimationEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // kind 0 requires a TransformSetImageView target and any other kind requires a
        // LoadStateHolder. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                TransformSetImageView iv = (TransformSetImageView) target;
                iv.animator = null;
                break;
            default:
                LoadStateHolder holder = (LoadStateHolder) target;
                // animating is cleared before proceed() runs. A stopped holder stays idle.
                holder.animating = false;
                if (!holder.stopped) {
                    holder.proceed();
                    break;
                }
                break;
        }
    }
}
