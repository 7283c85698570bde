/*
 * Bundles a labelled VectorGroup with its placement and drawing settings, giving it field-by-field
 * equality and a hash folded over the same fields.
 */
package app.vector

import N0.d_2
import f0.j
import f0.q_2

internal class GroupState(
    val label: String,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val group: VectorGroup,
    val color: Long,
    val blendMode: Int,
    val visible: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupState) return false

        val state = other
        if (this.label != state.label) return false
        // x, y, color and blendMode are compared through the d_2, q_2 and j helpers, whereas width
        // and height use plain Float comparison.
        if (!d_2.a(this.x, state.x)) return false
        if (!d_2.a(this.y, state.y)) return false
        if (this.width != state.width) return false
        if (this.height != state.height) return false
        if (this.group != state.group) return false
        if (!q_2.c(this.color, state.color)) return false
        if (!j.a(this.blendMode, state.blendMode)) return false
        if (this.visible != state.visible) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, so with label hash h the
        // second step gives 31*h + x.hashCode(); blendMode is added as its raw Int.
        var result: Int = label.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + blendMode
        result = 31 * result + visible.hashCode()
        return result
    }
}
