package ui.graphics.stroke

import ui.graphics.StrokeCap
import ui.graphics.StrokeJoin

/**
 * Stroke draw style.
 *
 * Used to specify the different paint styles used to draw stroke outlines
 *
 * @param width width of the stroke
 * @param miter the miter value for a stroke. By default, this value is 4f
 * @param cap the decoration applied to the ends of a line
 * @param join the decoration applied to the intersection between segments
 */
class Stroke(
    val width: Float,
    val miter: Float = 4f,
    val cap: StrokeCap = StrokeCap(0),
    val join: StrokeJoin = StrokeJoin(0)
) : DrawStyle() {

    /**
     * Width and miter are checked first, then cap and join. Keep these fields in step with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        if (width == other.width && miter == other.miter) {
            if (cap != other.cap) return false
            if (join != other.join) return false
            return true
        }
        return false
    }

    /**
     * Hashes the same four fields as equals, so equal strokes always hash equally.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        // No path effect is set, it contributes 0
        return 31 * result
    }

    /**
     * pathEffect is always printed as null because this class holds none.
     */
    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=$cap, join=$join, pathEffect=null)"
    }
}
