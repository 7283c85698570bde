/*
 * Describes a node in a vector tree that holds child nodes under one transform and a clip path,
 * compares by all of these fields, and can be iterated through GroupIterator.
 */
package app.vector

import vector.GroupIterator

internal class VectorGroup(
    val name: String,
    val rotation: Float,
    val pivotX: Float,
    val pivotY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translateX: Float,
    val translateY: Float,
    val clipPathData: List<PathNode>,
    val children: List<VectorNode>
): VectorNode(), Iterable<VectorNode> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is VectorGroup) return false

        val group = other
        // Float fields use Kotlin's IEEE comparison, so a NaN field makes two separate groups
        // unequal, while the identity check above still makes a group equal to itself.
        if (this.name != group.name) return false
        if (this.rotation != group.rotation) return false
        if (this.pivotX != group.pivotX) return false
        if (this.pivotY != group.pivotY) return false
        if (this.scaleX != group.scaleX) return false
        if (this.scaleY != group.scaleY) return false
        if (this.translateX != group.translateX) return false
        if (this.translateY != group.translateY) return false
        // List equality is element-wise and ordered, so the same children in another order make
        // the groups unequal.
        if (this.clipPathData != group.clipPathData) return false
        if (this.children != group.children) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = name.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + translateX.hashCode()
        result = 31 * result + translateY.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    /**
     * Each call constructs a new GroupIterator over this group.
     */
    override fun iterator(): Iterator<VectorNode> = GroupIterator(this)
}
