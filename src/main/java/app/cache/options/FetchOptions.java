/*
 * Immutable fetch settings: a timeout plus SSL, cache and redirect flags, where the one-argument
 * constructor turns all three flags on.
 */
package app.cache.options;

public class FetchOptions implements CacheOptions {

    private final int timeout;
    private final boolean useCache;
    private final boolean followRedirects;
    private final boolean verifySsl;

    public FetchOptions(int timeout) {
        this(timeout, true, true, true);
    }

    /**
     * Argument order is verifySsl, useCache, followRedirects, which differs from the field
     * declaration order.
     */
    public FetchOptions(int timeout, boolean verifySsl, boolean useCache, boolean followRedirects) {
        this.timeout = timeout;
        this.verifySsl = verifySsl;
        this.useCache = useCache;
        this.followRedirects = followRedirects;
    }


}
