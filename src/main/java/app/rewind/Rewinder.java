/*
 * Each rewindAndGet call returns the data from its start again, and close ends its use.
 */
package app.rewind;

import java.io.IOException;

/**
 * Hands out its data from the start again each time.
 */
public interface Rewinder {
    Object rewindAndGet() throws IOException;

    void close();
}
