package app.cache.base;

/**
 * Type of the image downloaders; NetworkConfig is one.
 */
public interface ImageDownloader {
}
