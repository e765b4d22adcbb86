/*
 * Adapts a Bitmap resource to the Resource interface, with BitmapDrawable reported as its class.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.engine.Resource;

/**
 * Shows a Bitmap resource as a BitmapDrawable; size and recycling stay with the bitmap resource.
 */
public final class ResourceDrawableWrapper implements Resource {
    public final Resources resources;
    public final Resource bitmapResource;

    public ResourceDrawableWrapper(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public int getLength() {
        // The drawable adds no size of its own, so the bitmap's length is what gets reported.
        return bitmapResource.getLength();
    }

    @Override
    public Class getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public Object get() {
        // Each call makes a new drawable around the same bitmap, and the wrapped resource must
        // hold a Bitmap.
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }

    @Override
    public void recycle() {
        // Drawables already handed out still point at the bitmap that this releases.
        bitmapResource.recycle();
    }
}
