package unnamed;

import java.util.HashMap;

/**
 * Transformations keyed by the resource class they apply to.
 */
public final class ClassKeyedMap extends HashMap<Class<?>, Transformation<?>> {
    /**
     * This is a fixed version id for Java serialization, since HashMap is Serializable.
     */
    private static final long serialVersionUID = 1L;
}
