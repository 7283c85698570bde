/*
 * Declares the vehicle bottom sheet's binding. The Impl finds the description, battery, info text
 * and two buttons of fragment_vehicle_bottom_sheet, and the vm property stores the
 * VehicleBottomSheetViewModel and requests a rebind. The factories inflate through
 * OnboardingBindingSupport and wrap the root in FragmentVehicleBottomSheetBindingImpl.
 * ViewDataBinding observes no local fields here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView
import no.talrebex.jalritia.ui.views.VehicleBatteryView
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel

/**
 * Binding of layout/fragment_vehicle_bottom_sheet.xml (the selected vehicle: its description, its
 * battery, the additional info of the primary button, the primary and secondary buttons).
 */
abstract class FragmentVehicleBottomSheetBinding(
    root: View,
    @JvmField val vehicleDescriptionView: VehicleDescriptionView,
    @JvmField val vehicleBatteryView: VehicleBatteryView,
    @JvmField val additionalInfoTextView: TextView,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Named vm, unlike the viewModel of the other bindings; the Impl never reads it, so it is only
     * held for code that reads it back.
     */
    var vm: VehicleBottomSheetViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVehicleBottomSheetBinding =
            FragmentVehicleBottomSheetBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_vehicle_bottom_sheet, parent, attachToParent))

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVehicleBottomSheetBinding = inflate(inflater, null, false)
    }
}
