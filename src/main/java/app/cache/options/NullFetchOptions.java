/*
 * A CacheOptions implementation carrying no settings; final, so it cannot be subclassed.
 */
package app.cache.options;

public final class NullFetchOptions implements CacheOptions {
}
