/*
 * Reads unsigned bytes and shorts from a ByteBuffer, moving its position forward, and can rewind
 * that same buffer to position 0 and return it. A read past the end throws DecodeException, while
 * a skip is cut down to the bytes that remain.
 */
package app.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.bitmap.DecodeException;
import app.bitmap.ResourceReader;
import app.rewind.Rewinder;

public final class ByteBufferReader implements Rewinder, ResourceReader {
    public final ByteBuffer buffer;

    public ByteBufferReader(ByteBuffer byteBuffer, int mode) {
        this.buffer = byteBuffer;
        // Mode 1 switches the buffer to big-endian order; other modes leave it untouched.
        if (mode == 1) {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }
    }

    @Override
    public final Object rewindAndGet() {
        ((Buffer) buffer).position(0);
        // Only the position is reset; the limit stays as it was, and the caller receives this same
        // buffer object.
        return buffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final int readUnsignedShort() throws DecodeException {
        // Java evaluates the left read first, so it becomes the high byte: bytes 0x12 then 0x34
        // give 0x1234 whatever order the buffer is set to. If only one byte remains, that byte is
        // consumed before the second read throws.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public final short readUnsignedByte() throws DecodeException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() >= 1) {
            return (short) (byteBuffer.get() & 255);
        }
        throw new DecodeException();
    }

    @Override
    public final long skip(long j) {
        ByteBuffer byteBuffer = this.buffer;
        // Clamping to remaining() keeps the position within the limit: asking to skip 10 with 4
        // bytes left moves 4 and returns 4.
        int min = (int) Math.min(byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }

}
