/*
 * Lets a resource prepare itself through one call that takes no arguments and returns nothing.
 */
package resource;

/**
 * A resource that does its preparation work before it is first drawn.
 */
public interface Initializable {
    void initialize();
}
