/*
 * createReader wraps objects of the class that getDataClass names in a Rewinder.
 */
package app.rewind;

/**
 * Makes Rewinders for one data class.
 */
public interface RewinderFactory {
    Class getDataClass();

    Rewinder createReader(Object data);
}
