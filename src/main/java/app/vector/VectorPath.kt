/*
 * Describes one drawable path in a vector tree, covering its path commands, fill and stroke paints
 * with their alpha, stroke geometry and trim range, with equality and hashing over every field.
 */
package app.vector

import f0.M
import f0.N_2
import f0.m_2

internal class VectorPath(
    val name: String,
    val pathData: List<PathNode>,
    val fillType: Int,
    val fill: m_2?,
    val fillAlpha: Float,
    val stroke: m_2?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeLineCap: Int,
    val strokeLineJoin: Int,
    val strokeMiterLimit: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float
): VectorNode() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass also rejects null, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as VectorPath

        if (name != other.name) return false
        // fill and stroke may be null; != on them is null-safe, so two null paints count as equal.
        if (fill != other.fill) return false
        if (fillAlpha != other.fillAlpha) return false
        if (stroke != other.stroke) return false
        if (strokeAlpha != other.strokeAlpha) return false
        if (strokeWidth != other.strokeWidth) return false
        // strokeLineCap and strokeLineJoin go through M.a and N_2.a, while the Float fields use
        // plain IEEE comparison.
        if (!M.a(strokeLineCap, other.strokeLineCap)) return false
        if (!N_2.a(strokeLineJoin, other.strokeLineJoin)) return false
        if (strokeMiterLimit != other.strokeMiterLimit) return false
        if (trimPathStart != other.trimPathStart) return false
        if (trimPathEnd != other.trimPathEnd) return false
        if (trimPathOffset != other.trimPathOffset) return false
        if (fillType != other.fillType) return false
        // pathData is compared element by element in order.
        if (pathData != other.pathData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + pathData.hashCode()
        // A null fill or stroke contributes 0, so this step reduces to 31 * result + 0.
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeLineCap.hashCode()
        result = 31 * result + strokeLineJoin.hashCode()
        result = 31 * result + strokeMiterLimit.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + fillType.hashCode()
        return result
    }
}
