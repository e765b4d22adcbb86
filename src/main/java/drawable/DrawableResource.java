/*
 * Holds one non-null Drawable and serves it as a resource, copying it on get and warming its
 * bitmap on initialize.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gif.AnimatedGifDrawable;

import resource.Initializable;
import resource.Resource;
import util.AppUtils;

public abstract class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        AppUtils.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        // When there is a constant state, each call returns a new Drawable, so bounds or alpha set
        // by one caller stay off the others; without one, every caller shares this same instance.
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
        }
    }
}
