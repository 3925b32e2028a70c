package unnamed;

import android.graphics.Bitmap;

/**
 * Names the fit-center transformation (fit inside the target, keeping the aspect ratio). Options
 * only store it, so all instances are equal.
 */
public final class FitCenter implements Transformation<Bitmap> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitCenter;
    }

    @Override
    public int hashCode() {
        return FitCenter.class.getName().hashCode();
    }
}
