/*
 * Wraps Drawables as resources. decode returns a SimpleDrawableResource around a non-null Drawable
 * and null for null, ignoring width, height and options, while handles returns true for null or
 * any Drawable.
 */
package drawable;

import android.graphics.drawable.Drawable;

import decoder.DecodeOptions;
import decoder.ResourceDecoder;

import resource.Resource;

public final class DrawableDecoder implements ResourceDecoder {
    @Override
    public final Resource decode(Object obj, int width, int height, DecodeOptions options) {
        Drawable drawable = (Drawable) obj;
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        Drawable drawable = (Drawable) obj;
        return true;
    }
}
