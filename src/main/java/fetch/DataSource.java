/*
 * The two origins, LOCAL and REMOTE, that Fetcher and CacheStrategy deal with.
 */
package fetch;

/**
 * Where loaded data came from.
 */
public enum DataSource {
    LOCAL,
    REMOTE
}
