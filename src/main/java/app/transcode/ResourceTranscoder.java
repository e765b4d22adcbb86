/*
 * transcode takes the source Resource plus the step's Options and returns the converted Resource.
 */
package app.transcode;

import app.engine.Resource;
import app.options.Options;

/**
 * Turns a resource of one class into a resource of another.
 */
public interface ResourceTranscoder {
    Resource transcode(Resource resource, Options options);
}
