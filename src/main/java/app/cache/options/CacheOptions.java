package app.cache.options;

/**
 * Type of the fetch options; FetchOptions and NullFetchOptions are ones.
 */
public interface CacheOptions {
}
