/*
 * Each HttpRequest calls this once, on the thread that ran the request.
 */
package net;

/**
 * Gets the body of a finished HttpRequest, or null when the request failed.
 */
public interface ResponseCallback {
    void back(String value);
}
