package app.options;

/**
 * The options of a transcode step.
 */
public final class Options {
}
