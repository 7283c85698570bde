package ui.shimmer

import animation.RepeatingSpec
import collections.Lists
import geometry.PackedSize
import graphics.PackedColor
import graphics.RadialGradientBrush
import offsets.PackedOffset
import ranges.FloatRanges

/**
 * A shimmer animation specification.
 *
 * @param highlightColor The color of the shimmer.
 * @param animationSpec The animation spec which drives the shimmer.
 */
data class ShimmerSpec(
    val highlightColor: Long,
    val animationSpec: RepeatingSpec,
    val progressForMaxAlpha: Float,
) {
    /**
     * Radius example: a 200 x 100 size at progress 0.5 gives 200 * 0.5 * 2 = 200. At progress 0
     * the 0.01 floor keeps the radius positive.
     */
    fun createBrush(progress: Float, size: Long): RadialGradientBrush {
        val colors = Lists.of(
            PackedColor(PackedColor.withAlpha(0f, highlightColor)), // transparent
            PackedColor(highlightColor), // full color
            PackedColor(PackedColor.withAlpha(0f, highlightColor)), // transparent
        )
        // The gradient is centred on the top-left corner, so the highlight spreads out from there
        // as progress grows.
        val center = PackedOffset.of(0f, 0f)
        // The gradient radius grows with the progress, never below 0.01
        val radius = FloatRanges.atLeast(
            Math.max(PackedSize.width(size), PackedSize.height(size)) * progress * 2,
            0.01f,
        )

        return RadialGradientBrush(colors, center, radius, 0)
    }

    override fun toString(): String =
        "Shimmer(highlightColor=" + PackedColor.describe(highlightColor) + ", animationSpec=" + animationSpec +
            ", progressForMaxAlpha=" + progressForMaxAlpha + ")"
}
