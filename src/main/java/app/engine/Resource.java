/*
 * ResourceDrawableWrapper implements this by passing length and recycle through to a wrapped
 * Bitmap resource.
 */
package app.engine;

/**
 * A loaded object together with its class and byte size; recycle() releases what it holds.
 */
public interface Resource {
    int getLength();

    Class getResourceClass();

    Object get();

    void recycle();
}
