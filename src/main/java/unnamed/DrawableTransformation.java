package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The drawable form of a bitmap transformation. isRequired records whether the transformation
 * must be applied; both fields take part in equals.
 */
public final class DrawableTransformation implements Transformation<Drawable> {
    private final Transformation<Bitmap> wrapped;
    private final boolean isRequired;

    public DrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
        // Null is rejected here so that equals and hashCode can use wrapped without a check.
        this.wrapped = Preconditions.checkNotNull(wrapped, "Argument must not be null");
        this.isRequired = isRequired;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DrawableTransformation)) {
            return false;
        }
        DrawableTransformation other = (DrawableTransformation) obj;
        return wrapped.equals(other.wrapped) && isRequired == other.isRequired;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, just as both take part in equals.
        return Util.hashBoolean(isRequired, wrapped.hashCode());
    }
}
