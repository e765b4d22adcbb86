/*
 * Holds the mutable state of one load from the source. This state includes the cache strategy, the
 * callback that receives results, the load in progress, and the data and key waiting for a later
 * cache write. The class itself only stores these values; it has no logic of its own.
 */
package engine;

import fetch.DataSource;
import fetch.Fetcher;

import loader.LoadData;

/**
 * The state of a load from the source: the active load, the data waiting to be cached, and where
 * results go.
 */
public final class SourceLoader {
    public final Helper helper;
    public final Callback callback;
    public LoadData activeLoad;
    public CacheKey originalKey;
    public Object pendingData;

    public SourceLoader(Helper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Gives the loader access to the CacheStrategy that decides whether fetched data goes to the
     * disk cache.
     */
    public static final class Helper {
        public final CacheStrategy cacheStrategy;

        public Helper(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }
    }

    public interface Callback {
        void onFetchReady(CacheKey sourceKey, Object data, Fetcher fetcher, DataSource dataSource, CacheKey originalKey);

        void onFetchFailed(CacheKey key, Exception exception, Fetcher fetcher, DataSource dataSource);

        /** Runs the load again, this time to cache pendingData. */
        void reschedule();
    }
}
