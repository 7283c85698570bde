/*
 * A holder, which cannot be instantiated, for one string helper used by toString output.
 */
package app.trip;

/**
 * The string building of the small value classes' toString.
 */
public final class TextFormat {
    private TextFormat() {
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String appendInt(StringBuilder builder, int value, String suffix) {
        // The caller's builder is changed and its whole text is returned: a builder holding
        // "Speed(" with 5 and ")" gives "Speed(5)".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
