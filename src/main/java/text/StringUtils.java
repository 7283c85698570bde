/*
 * Holds static helpers only; the private constructor prevents instances.
 */
package text;

/**
 * Helpers of the app's toString methods.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Appends the value and then the suffix, and returns the whole text. */
    public static String appendWithSuffix(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        // Returns the whole builder's text, not just the appended part, and sb keeps the
        // additions.
        return sb.toString();
    }
}
