/*
 * Counts the bytes a string takes as one line: its default-charset bytes plus one newline.
 */
package app.logging;

public abstract class ByteCounts {
    public final static int newlineLength = "\n".getBytes().length;

    public static int utf8Length(String value) {
        return value.getBytes().length + newlineLength;
    }
}
