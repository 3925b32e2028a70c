package unnamed;

import android.graphics.Bitmap;

/**
 * Names the center-crop transformation (fill the target, crop the overflow). Options only store
 * it, so all instances are equal.
 */
public final class CenterCrop implements Transformation<Bitmap> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        // The hash of the class name is the same for every instance, matching equals.
        return CenterCrop.class.getName().hashCode();
    }
}
