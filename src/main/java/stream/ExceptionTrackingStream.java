/*
 * Wraps a stream so that a caller can learn afterwards which IOException a read failed with, even
 * if a reader in between swallowed it.
 */
package stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Records in exception the last IOException a read threw, and rethrows it.
 */
public final class ExceptionTrackingStream extends FilterInputStream {
    /**
     * Holds the latest failure; a later successful read does not clear it, and it stays null if no
     * read ever failed.
     */
    public IOException exception;

    public ExceptionTrackingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return in.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return in.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
