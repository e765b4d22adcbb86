/*
 * Receives either the loaded data or the exception that ended the load.
 */
package fetch;

/**
 * Gets the result of a Fetcher's load.
 */
public interface LoadCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception exception);
}
