package app.cache.empty;

/**
 * Type of the empty configurations; EmptyNetworkConfig is one.
 */
public interface EmptyConfig {
}
