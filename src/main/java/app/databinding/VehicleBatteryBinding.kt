/*
 * Colours a vehicle's battery image and percentage and shows or hides its range. Each of the four
 * properties calls invalidateAll when set, which marks the implementation dirty and asks for a
 * rebind. executeBindings then tints the image and percentage with batteryColor while isActive and
 * with rangeColor otherwise, and shows the range text only when showRange is true.
 */
package app.databinding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R

/**
 * Binding of layout vehicle_battery: the battery image (a clip drawable), its percentage and the
 * range; the colours follow isActive.
 */
abstract class VehicleBatteryBinding(
    root: View,
    @JvmField val ivBattery: ImageView,
    @JvmField val tvBatteryPercentage: TextView,
    @JvmField val tvVehicleRange: TextView,
) : ViewDataBinding(null, root, 0) {

    var batteryColor: ColorStateList? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var rangeColor: ColorStateList? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var isActive: Boolean = false
        set(value) {
            field = value
            invalidateAll()
        }

    var showRange: Boolean = false
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VehicleBatteryBinding {
            val view = inflater.inflate(R.layout.vehicle_battery, parent, false)
            if (attachToParent && parent != null) parent.addView(view)
            return VehicleBatteryBindingImpl(view)
        }
    }
}

class VehicleBatteryBindingImpl(root: View) : VehicleBatteryBinding(
    root,
    root.findViewById(R.id.iv_battery),
    root.findViewById(R.id.tv_battery_percentage),
    root.findViewById(R.id.tv_vehicle_range),
) {

    /**
     * Starts true so the first bind after creation runs. executeBindings clears it and
     * invalidateAll sets it again.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        dirty = false
        // An inactive battery is drawn in the range colour.
        val color = if (isActive) batteryColor else rangeColor
        ivBattery.imageTintList = color
        // When there is no colour for the current state, the image gets a null tint list while the
        // percentage keeps its current text colours.
        tvBatteryPercentage.setTextColor(color ?: tvBatteryPercentage.textColors)
        // The range text keeps its current colour when rangeColor is null.
        rangeColor?.let { tvVehicleRange.setTextColor(it) }
        tvVehicleRange.visibility = if (showRange) View.VISIBLE else View.GONE
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
