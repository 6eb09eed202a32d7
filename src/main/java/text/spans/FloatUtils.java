/*
 * Rounds a float up to an int: 29.2 gives 30 and -1.5 gives -1.
 */
package text.spans;

public abstract class FloatUtils {

    public static final int ceilToInt(float value) {
        return (int) ((float) Math.ceil(value));
    }
}
