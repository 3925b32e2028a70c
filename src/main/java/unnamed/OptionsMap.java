package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Option values keyed by Option; equal when the same options hold equal values.
 */
public final class OptionsMap {
    private final Map<Option, Object> values = new HashMap<>();

    public void put(Option option, Object value) {
        values.put(option, value);
    }

    public void putAll(OptionsMap other) {
        // Entries are copied over; when both maps hold an option, the other map's value wins.
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object obj) {
        // Entries are compared regardless of insertion order, as HashMap equality ignores order.
        return obj instanceof OptionsMap && values.equals(((OptionsMap) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
