/*
 * Passes a drawable straight to the DrawableResource superclass and adds no behaviour of its own.
 */
package drawable;

import android.graphics.drawable.Drawable;

/**
 * A DrawableResource for a drawable that the caller keeps owning.
 */
public final class SimpleDrawableResource extends DrawableResource {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }
}
