package unnamed;

/**
 * How urgently a request should be loaded.
 */
public enum Priority {
    /**
     * Values run from most to least urgent, so ordinal order is urgency order.
     */
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
