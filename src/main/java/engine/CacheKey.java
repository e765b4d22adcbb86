package engine;

/**
 * Names a piece of loaded data for the cache.
 */
public interface CacheKey {
}
