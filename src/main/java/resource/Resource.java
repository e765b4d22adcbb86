/*
 * get returns the decoded object as a plain Object, which callers cast.
 */
package resource;

/**
 * A decoded object.
 */
public interface Resource {
    Object get();
}
