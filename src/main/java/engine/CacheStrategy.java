/*
 * Given the data's origin, decides whether to cache it on disk.
 */
package engine;

import fetch.DataSource;

/**
 * Says whether raw data from a source is written to the disk cache.
 */
public interface CacheStrategy {
    boolean isCacheable(DataSource dataSource);
}
