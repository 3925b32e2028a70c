package unnamed;

/**
 * Which loaded data is kept in the disk cache.
 */
public enum DiskCacheStrategy {
    /**
     * This is the only value, so every request stores the same strategy.
     */
    DEFAULT
}
