package com.oreo.launcher;

/**
 * Marks the Context of a launcher activity; AppHelpers finds it through context wrappers.
 */
public interface ActivityContext {
}
