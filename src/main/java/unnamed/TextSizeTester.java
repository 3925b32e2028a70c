package unnamed;

import android.graphics.RectF;

/**
 * Tells whether text at a size fits a space: negative when it fits, positive when it does not.
 */
public interface TextSizeTester {
    /**
     * Only the sign is the result: below zero the text fits the space, above zero it overflows.
     */
    int fitTextSize(int size, RectF space);
}
