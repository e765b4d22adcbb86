/*
 * Creates rewindable readers for ByteBuffer data, wrapping the given buffer in mode 0 so its byte
 * order is left unchanged.
 */
package app.buffer;

import java.nio.ByteBuffer;

import app.rewind.Rewinder;
import app.rewind.RewinderFactory;

public final class ByteBufferRewinderFactory implements RewinderFactory {
    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final Rewinder createReader(Object obj) {
        return new ByteBufferReader((ByteBuffer) obj, 0);
    }
}
