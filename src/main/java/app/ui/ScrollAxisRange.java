/*
 * Describes one scroll axis through functions for the current and maximum value plus a
 * reverse-scrolling flag. The functions are stored rather than their results, so readers see live
 * values.
 */
package app.ui;

import function.NoArgFunction;

public final class ScrollAxisRange {

    public final NoArgFunction value;
    public final NoArgFunction maxValue;
    public final boolean reverseScrolling;

    public ScrollAxisRange(NoArgFunction value, NoArgFunction maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }

    // java.lang.Object

    @Override
    public final String toString() {
        final StringBuilder buf = new StringBuilder();

        // Both functions are invoked on each call, so the output shows the current values. Their
        // results must be Numbers.
        return buf.append("ScrollAxisRange(")
                .append("value=").append(((Number) value.invoke()).floatValue())
                .append(", maxValue=").append(((Number) maxValue.invoke()).floatValue())
                .append(", reverseScrolling=").append(reverseScrolling)
                .append(')')
                .toString();
    }
}
