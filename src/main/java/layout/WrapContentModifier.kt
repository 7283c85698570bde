/*
 * Measures a child with some incoming minimums dropped and, optionally, with an unbounded maximum,
 * then sizes itself within the original constraints and hands placement to WrapContentPlacement.
 * direction picks which axis keeps its incoming min and max, and unbounded lifts the max on the
 * other axes. Equality and hashing look at direction, unbounded and align only, so instances built
 * with different alignment callbacks still compare equal.
 */
package layout

import enums.EnumIndex
import hashing.HashCodes
import measure.LayoutModifier
import measure.Measurable
import measure.MeasureResult
import measure.MeasureScope
import unit.ConstraintValues
import util.ConstraintsFactory
import util.Ranges

/**
 * All fields are vals fixed at construction, so the measure, equality and hash results depend only
 * on these values.
 */
class WrapContentModifier(
    @JvmField val direction: Int,
    @JvmField val unbounded: Boolean,
    @JvmField val alignmentCallback: Function2<Any?, Any?, Any?>,
    @JvmField val align: Any,
    inspectorInfo: Function1<Any?, Any?>,
    ) : androidx.compose.ui.platform.e0_2(), LayoutModifier {
        override fun measure(
            measure: MeasureScope,
            measurable: Measurable,
            constraints: Long
            ): MeasureResult {
                // direction 1 wraps vertically only, 2 wraps horizontally only
                val direction = this.direction
                // Direction 1 keeps the incoming min and max width, and direction 2 keeps the min
                // and max height. Any axis that is not kept gets min 0 and, when unbounded is set,
                // an Int.MAX_VALUE max. Example: direction 1, unbounded, width 100..300 and height
                // 50..200 give the child width 100..300 and height 0..Int.MAX_VALUE.
                val wrapWidth = if (direction != 1) 0 else ConstraintValues.minWidth(constraints)
                val wrapHeight = if (direction == 2) ConstraintValues.minHeight(constraints) else 0
                val unbounded = this.unbounded

                val placeable =
                    measurable.measure(
                        ConstraintsFactory.create(
                            wrapWidth,
                            if (direction != 1 && unbounded) {
                                Int.MAX_VALUE
                            } else {
                                ConstraintValues.maxWidth(constraints)
                            },
                            wrapHeight,
                            if (direction == 2 || !unbounded) {
                                ConstraintValues.maxHeight(constraints)
                            } else {
                                Int.MAX_VALUE
                            },
                        ),
                    )
                // The child may fall outside the original constraints after relaxing, so the box
                // is clamped back into them. Example: a 500-wide child under max 300 gives box
                // width 300, and a 50-wide child under min 100 gives 100.
                val boxWidth =
                    Ranges.coerceIn(
                        placeable.width,
                        ConstraintValues.minWidth(constraints),
                        ConstraintValues.maxWidth(constraints),
                    )
                val boxHeight =
                    Ranges.coerceIn(
                        placeable.height,
                        ConstraintValues.minHeight(constraints),
                        ConstraintValues.maxHeight(constraints),
                    )
                return measure.layout(
                    boxWidth,
                    boxHeight,
                    emptyMap(),
                    WrapContentPlacement(this, boxWidth, placeable, boxHeight, measure),
                )
            }

        override fun equals(other: Any?): Boolean {
            // Compare the two modifiers. Don't compare the alignment callback.
            if (other !is WrapContentModifier) return false
            return direction == other.direction &&
                unbounded == other.unbounded &&
                align == other.align
        }

        override fun hashCode(): Int {
            // Built only from direction, unbounded and align, matching equals, so equal modifiers
            // produce equal hash codes.
            val result = HashCodes.mix(EnumIndex.ordinalOf(direction) * 31, 31, unbounded)
            return align.hashCode() + result
        }
    }
