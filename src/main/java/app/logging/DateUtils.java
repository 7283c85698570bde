/*
 * Helpers for date text: parse a run of decimal digits, check a separator character, zero-pad a
 * number, and share one GMT zone.
 */
package app.logging;

import j$.util.DesugarTimeZone;

import java.util.TimeZone;

public abstract class DateUtils {

    /**
     * Builds the value as a negative number and negates it at the end; for "123" over 0..3 the
     * running value goes -1, -12, -123, and 123 is returned. An empty range returns 0, and bad
     * bounds or any non-digit throw NumberFormatException.
     */
    public static int parseDigits(final String string, int start, int end) {
        if (start < 0 || end > string.length() || start > end) {
            throw new NumberFormatException(string);
        }

        int result = 0;
        int next = start;
        if (next < end) {
            int digit = Character.digit(string.charAt(next++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + string);
            }
            result = -digit;
        }

        while (next < end) {
            int digit = Character.digit(string.charAt(next++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + string);
            }
            result *= 10;
            result -= digit;
        }

        return -result;
    }

    /**
     * Throws IndexOutOfBoundsException on a mismatch, and also when index lies outside the string.
     */
    public static void expectChar(String string, int index, char expected) {
        final char ch = string.charAt(index);
        if (ch != expected) {
            throw new IndexOutOfBoundsException("Expected '" + expected +
                    "' character but found '" + ch + "'");
        }
    }

    /**
     * Adds leading zeros up to fieldWidth, so value 7 with width 3 gives 007; a longer value is
     * appended unpadded.
     */
    public static void appendPadded(StringBuilder sb, int value, int fieldWidth) {
        final String valueStr = Integer.toString(value);
        for (int i = fieldWidth - valueStr.length(); i > 0; i--) {
            sb.append('0');
        }
        sb.append(valueStr);
    }

    public static final TimeZone GMT_ZONE = DesugarTimeZone.getTimeZone("GMT");
}
