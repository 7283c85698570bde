/*
 * Pairs a StyleBrush with an alpha as a SheetStateMappings whose brush is that StyleBrush and
 * whose packed color is always Unspecified.
 */
package ui.brush

import graphics.Brush
import graphics.Color
import graphics.StyleBrush

class BrushStyle(
    val value: StyleBrush,
    override val alpha: Float,
) : SheetStateMappings {

    override val brush: Brush?
        get() = value

    /**
     * @return [Color.Unspecified]
     */
    override val packedColor: Color
        get() = Color.Unspecified

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // With compareTo, NaN equals NaN and 0.0f differs from -0.0f, matching Float.hashCode
        // below.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
