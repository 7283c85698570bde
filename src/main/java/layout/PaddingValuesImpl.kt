/*
 * Stores four padding values and resolves left and right from start and end according to layout
 * direction; top and bottom are returned unchanged.
 */
package layout

import unit.Dp
import unit.LayoutDirection

class PaddingValuesImpl(
    @JvmField val start: Float,
    @JvmField val top: Float,
    @JvmField val end: Float,
    @JvmField val bottom: Float
) : PaddingValues {

    /**
     * Left is start in Ltr and end otherwise; for example, start 4 and end 8 give a left padding
     * of 8 in Rtl.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        if (layoutDirection == LayoutDirection.Ltr) {
            start
        } else {
            end
        }

    override fun calculateBottomPadding() = bottom

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        if (layoutDirection == LayoutDirection.Ltr) {
            end
        } else {
            start
        }

    override fun calculateTopPadding() = top

    /**
     * Compares each of the four fields through Dp.areEqual and returns false for any other type.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaddingValuesImpl) return false
        return Dp.areEqual(start, other.start) &&
            Dp.areEqual(top, other.top) &&
            Dp.areEqual(end, other.end) &&
            Dp.areEqual(bottom, other.bottom)
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    /**
     * Formats every field through Dp.format.
     */
    override fun toString(): String {
        return "PaddingValues(" +
            "start=${Dp.format(start)}, " +
            "top=${Dp.format(top)}, " +
            "end=${Dp.format(end)}, " +
            "bottom=${Dp.format(bottom)})"
    }
}
