package unnamed;

/**
 * Stands for an animated GIF resource. Only used as a transformation key (GifDrawable.class), so
 * it is never instantiated.
 */
public final class GifDrawable {
    /**
     * The constructor is private so no instance can exist; only the class object is used.
     */
    private GifDrawable() {
    }
}
