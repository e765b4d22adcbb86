/*
 * Once the data runs out, an implementation throws DecodeException, which is an IOException.
 */
package app.bitmap;

import java.io.IOException;

/**
 * Reads the unsigned values of an image header.
 */
public interface ResourceReader {
    int readUnsignedShort() throws IOException;

    short readUnsignedByte() throws IOException;

    long skip(long count) throws IOException;
}
