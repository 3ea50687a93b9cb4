package app.disk.naming.generator;

/**
 * Marks the default naming of disk cache files; the configuration only records which generator
 * was chosen.
 */
public class DefaultFileNameGenerator {
}
