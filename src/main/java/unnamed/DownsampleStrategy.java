package unnamed;

/**
 * How a decoded image is scaled to the requested size; stored in the options under OPTION.
 */
public enum DownsampleStrategy {
    CENTER_OUTSIDE,
    FIT_CENTER;

    /**
     * Options are equal by name, so any Option named "DownsampleStrategy" addresses this same
     * value.
     */
    public static final Option OPTION = new Option("DownsampleStrategy");
}
