/*
 * Wraps a bitmap transformation as the GifDrawable form; equality and hashing come from the
 * wrapped transformation, so wrappers of equal transformations act as the same key.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The GIF form of a bitmap transformation; equal when the wrapped transformations are.
 */
public final class GifDrawableTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> wrapped;

    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = Preconditions.checkNotNull(wrapped, "Argument must not be null");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GifDrawableTransformation
                && wrapped.equals(((GifDrawableTransformation) obj).wrapped);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal wrappers hold equal wrapped transformations, which have equal
        // hashes.
        return wrapped.hashCode();
    }
}
