package app.bitmap;

import java.io.IOException;

/**
 * Thrown by a ResourceReader that has reached the end of its data.
 */
public final class DecodeException extends IOException {
}
