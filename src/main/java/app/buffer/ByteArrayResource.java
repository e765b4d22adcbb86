/*
 * Wraps a non-null byte array as a Resource whose length is the array length and whose class is
 * byte[]. get hands back the stored array itself rather than a copy, and recycle does nothing.
 */
package app.buffer;

import app.engine.Resource;
import app.util.AppUtils;

public final class ByteArrayResource implements Resource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bArr) {
        AppUtils.checkNotNull(bArr, "Argument must not be null");
        this.bytes = bArr;
    }

    @Override
    public final int getLength() {
        return this.bytes.length;
    }

    @Override
    public final Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final void recycle() {
    }
}
