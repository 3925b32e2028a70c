package unnamed;

/**
 * Size checks and the helpers BaseOptions uses for equals/hashCode. The hash helpers fold a value
 * into an accumulated hash.
 */
public final class Util {
    private static final int HASH_MULTIPLIER = 31;
    private static final int HASH_ACCUMULATOR = 17;

    private Util() {
    }

    /**
     * Both sizes must be positive or Integer.MIN_VALUE, which means the original size.
     */
    public static boolean isValidDimensions(int height, int width) {
        return isValidDimension(height) && isValidDimension(width);
    }

    private static boolean isValidDimension(int size) {
        // Integer.MIN_VALUE is the only non-positive size accepted; zero and every other negative
        // fail.
        return size > 0 || size == Integer.MIN_VALUE;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Null hashes as 0, in step with objectsEqual treating two nulls as equal.
     */
    public static int hashObject(Object object, int accumulator) {
        return hashInt(object == null ? 0 : object.hashCode(), accumulator);
    }

    public static int hashBoolean(boolean value, int accumulator) {
        return hashInt(value ? 1 : 0, accumulator);
    }

    public static int hashInt(int value, int accumulator) {
        // Int overflow wraps silently, which does no harm to a hash. Example: accumulator 17,
        // value 5 gives 17 * 31 + 5 = 532.
        return accumulator * HASH_MULTIPLIER + value;
    }

    public static int hashFloat(float value) {
        // floatToIntBits makes equal floats hash alike and folds every NaN into one bit pattern;
        // 0.0 and -0.0 hash apart.
        return hashInt(Float.floatToIntBits(value), HASH_ACCUMULATOR);
    }
}
