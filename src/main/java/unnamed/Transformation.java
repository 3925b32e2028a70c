package unnamed;

/**
 * Marker for a change applied to a loaded resource of type T. Options only store these, keyed by
 * resource class, so implementations need sane equals/hashCode.
 */
public interface Transformation<T> {
}
