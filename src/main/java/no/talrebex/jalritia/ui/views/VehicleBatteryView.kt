/*
 * Renders a vehicle's battery level and range using a data-binding layout, styled once from XML
 * attributes in the constructor. Colors come from the theme attributes or fall back to fixed
 * colors. An integer attribute picks a BatterySize, which sets the icon's size, padding and text
 * sizes. setData then fills or hides the view per update.
 */
package no.talrebex.jalritia.ui.views

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import no.talrebex.jalritia.ui.views.ColorStateLists

import app.graphql.ResourceIds

import app.databinding.VehicleBatteryBinding

import app.renrilia.VehicleBatteryViewState

import app.currency.dpToPx
import app.currency.setTextSizeFromResource

import no.talrebex.jalritia.ui.views.BatterySize

import no.talrebex.jalritia.R

class VehicleBatteryView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding: VehicleBatteryBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = VehicleBatteryBinding.inflate(inflater, this, true)

        val colorPrimary = ColorStateLists.fromResource(R.color.colorPrimary, context)
        val gray600 = ColorStateLists.fromResource(R.color.gray600, context)

        // Indices 0, 1 and 2 of this TypedArray are read as battery color, range color and size
        // index, in the order of ResourceIds.cardStyleIds.
        val attributes = context.theme.obtainStyledAttributes(attrs, ResourceIds.cardStyleIds, 0, 0)

        try {
            binding.batteryColor = attributes.getColorStateList(0) ?: colorPrimary
            binding.rangeColor = attributes.getColorStateList(1) ?: gray600
            // Runs the bindings right away so the colors apply before the size adjustments below.
            binding.executePendingBindings()

            val batterySize = BatterySize.values()
            val index = attributes.getInt(2, 0)
            // An index outside the enum's range, such as -1, falls back to SMALL instead of
            // throwing.
            val batteryType: BatterySize = if (index in 0..(batterySize.size - 1)) {
                batterySize[index]
            } else {
                BatterySize.SMALL
            }

            when (batteryType) {
                BatterySize.SMALL -> {
                    with(binding.ivBattery) {
                        val lp = layoutParams
                        // SMALL lets the battery icon wrap its drawable, while LARGE fixes it at
                        // 36 by 18 dp; the padding insets the clipped level drawable inside the
                        // frame.
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = lp

                        setPaddingRelative(
                            /* start = */ dpToPx(2, context),
                            /* top = */ dpToPx(1, context),
                            /* end = */ dpToPx(3, context),
                            /* bottom = */ dpToPx(1, context)
                        )
                    }
                    binding.tvBatteryPercentage.setTextSizeFromResource(R.dimen.font_size_small)
                    binding.tvVehicleRange.setTextSizeFromResource(R.dimen.font_size_smallest)
                }
                BatterySize.LARGE -> {
                    with(binding.ivBattery) {
                        val lp = layoutParams
                        lp.width = dpToPx(36, context)
                        lp.height = dpToPx(18, context)
                        layoutParams = lp

                        setPaddingRelative(
                            dpToPx(3, context),
                            dpToPx(3, context),
                            dpToPx(5, context),
                            dpToPx(3, context)
                        )
                    }
                    binding.tvBatteryPercentage.setTextSizeFromResource(R.dimen.font_size_smallest)
                    binding.tvVehicleRange.setTextSizeFromResource(R.dimen.font_size_smaller)
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if applying the attributes
            // throws.
            attributes.recycle()
        }
    }

    /**
     * When showBatteryInfo is false, the view is set to GONE and takes no layout space; a later
     * call with true makes it visible again.
     */
    fun setData(data: VehicleBatteryViewState) {
        if (data.showBatteryInfo) {
            isVisible = true
            with (binding) {
                isActive = data.isActive
                showRange = data.showRange
                // Pending bindings run before the texts are set directly, so the bound state and
                // the direct assignments don't race.
                executePendingBindings()
                tvVehicleRange.text = data.rangeText
                tvBatteryPercentage.text = data.batteryPercentageText ?: ""
                // The level uses ClipDrawable's 0 to 10000 scale; a null level leaves the previous
                // clip unchanged.
                data.batteryDrawableLevel?.let { level ->
                    (ivBattery.drawable as ClipDrawable).level = level
                }
            }
        } else {
            isGone = true
        }
    }
}
