package unnamed;

/**
 * Storage settings given to caches and fetchers.
 */
public class StorageConfig {
}
