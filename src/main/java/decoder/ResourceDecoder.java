/*
 * handles() tells whether a decoder accepts a source with the given options. decode() turns that
 * source into a Resource of the requested width and height.
 */
package decoder;

import java.io.IOException;

import resource.Resource;

/**
 * Decodes a source into a resource of the given size.
 */
public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, DecodeOptions options) throws IOException;

    boolean handles(Object source, DecodeOptions options) throws IOException;
}
