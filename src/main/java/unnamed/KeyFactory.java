package unnamed;

/**
 * Hands out the shared empty signature key.
 */
public final class KeyFactory {
    /**
     * An anonymous class keeps Object's equals, so this instance is equal only to itself.
     */
    private static final CacheKey EMPTY = new CacheKey() {
    };

    private KeyFactory() {
    }

    /**
     * Always returns the same instance, so identity equality is enough.
     */
    public static CacheKey create() {
        return EMPTY;
    }
}
