/*
 * Wraps a stream to support mark and reset. After mark(), every byte read from the wrapped stream
 * is also kept in buffer, so reset() can replay those bytes from the start. The array read goes
 * byte by byte through read(), so both read paths share the same buffering. buffer starts at
 * bufferSize and grows toward markLimit. Once markLimit bytes are held, the next byte drops the
 * mark, and reset() then throws.
 */
package decode;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Keeps the bytes read since mark() in buffer, up to markLimit of them, so that reset() can read
 * them again. Reading past markLimit drops the mark.
 */
public final class MarkableStream extends FilterInputStream {
    public byte[] buffer;
    public int markLimit;
    private int count;
    private int pos;
    private boolean marked;

    public MarkableStream(InputStream in, int bufferSize) {
        super(in);
        buffer = new byte[bufferSize];
    }

    @Override
    public synchronized int read() throws IOException {
        // Bytes kept in the buffer are replayed first. They come from a reset() or from the bytes
        // that mark() carried over.
        if (pos < count) {
            return buffer[pos++] & 255;
        }
        int b = in.read();
        // The -1 returned at the end of the stream is never stored.
        if (b >= 0 && marked) {
            if (count < markLimit) {
                if (count == buffer.length) {
                    // The buffer grows to double plus one, but never past markLimit. For example,
                    // a 4-byte buffer with markLimit 100 grows to 9, 19, 39, 79, then 100.
                    buffer = Arrays.copyOf(buffer, Math.min(markLimit, count * 2 + 1));
                }
                buffer[count++] = (byte) b;
                // pos follows count, so the next read does not replay the byte just stored.
                pos = count;
            } else {
                // This byte is still returned but is not stored.
                marked = false;
            }
        }
        return b;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            int c = read();
            if (c < 0) {
                // Returns the number of bytes copied so far, or -1 when the stream was already at
                // its end. A len of 0 returns 0.
                return i == 0 ? -1 : i;
            }
            b[off + i] = (byte) c;
        }
        return len;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // Bytes already buffered but not yet read again stay for the new mark.
        System.arraycopy(buffer, pos, buffer, 0, count - pos);
        // For example, count 10 and pos 6 leave the 4 unread bytes at indexes 0 to 3 with count 4.
        // Those bytes already count toward the new markLimit.
        count -= pos;
        pos = 0;
        markLimit = readLimit;
        marked = true;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (!marked) {
            throw new IOException("Mark has been invalidated");
        }
        // Replay restarts at the first byte after mark(). reset() can be called any number of
        // times while the mark holds.
        pos = 0;
    }

    @Override
    public boolean markSupported() {
        return true;
    }
}
