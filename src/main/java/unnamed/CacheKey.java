package unnamed;

/**
 * Identifies a request's signature for caching; implementations need sane equals/hashCode.
 */
public interface CacheKey {
}
