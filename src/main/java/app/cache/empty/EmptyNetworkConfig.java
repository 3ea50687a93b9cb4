/*
 * Declares an EmptyConfig implementation with no fields or methods of its own.
 */
package app.cache.empty;

public class EmptyNetworkConfig implements EmptyConfig {
}
