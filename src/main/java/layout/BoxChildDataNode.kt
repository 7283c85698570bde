/*
 * Holds a box child's alignment and match-parent-size flag and hands the node itself over as that
 * child's parent data. Equality and hashing use only those two fields, so two nodes with the same
 * settings compare equal.
 */
package layout

import androidx.compose.ui.platform.e0_2
import node.ParentDataModifier
import ui.Alignment
import unit.Density

/**
 * Parent data of a box child: its alignment and whether it matches the parent's size.
 */
class BoxChildDataNode : e0_2(), ParentDataModifier {
    @JvmField
    var alignment: Alignment? = null

    @JvmField
    var matchParentSize: Boolean = false

    /**
     * Ignores any incoming parentData and returns this node, so earlier parent data for the child
     * is replaced.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        return this@BoxChildDataNode
    }

    override fun equals(other: Any?) = (this === other) ||
        ((other as? BoxChildDataNode)?.let {
            alignment == other.alignment &&
                matchParentSize == other.matchParentSize
        } ?: false)

    override fun hashCode(): Int {
        var result = alignment?.hashCode() ?: 0
        result = 31 * result + matchParentSize.hashCode()
        return result
    }

    override fun toString(): String =
        "BoxChildData(alignment=$alignment, matchParentSize=$matchParentSize)"
}
