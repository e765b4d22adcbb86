package decoder;

/**
 * The options of a decode step.
 */
public final class DecodeOptions {
}
