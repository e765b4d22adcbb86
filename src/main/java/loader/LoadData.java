/*
 * Carries a CacheKey and its Fetcher together as one immutable value, both set once in the
 * constructor.
 */
package loader;

import engine.CacheKey;

import fetch.Fetcher;

/**
 * One load: the key of its data and the Fetcher that gets it.
 */
public final class LoadData {
    public final CacheKey key;
    public final Fetcher fetcher;

    public LoadData(CacheKey key, Fetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
