/*
 * Finds the five views by id and binds nothing itself: variables and field changes are refused,
 * nothing is ever pending and executeBindings is empty.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_vehicle_bottom_sheet.xml; the fragment's observers set them from
 * the view model's states.
 */
class FragmentVehicleBottomSheetBindingImpl(root: View) : FragmentVehicleBottomSheetBinding(
    root,
    root.findViewById(R.id.vehicle_description_view),
    root.findViewById(R.id.vehicle_battery_view),
    root.findViewById(R.id.additional_info_text_view),
    root.findViewById(R.id.vehicle_primary_button),
    root.findViewById(R.id.vehicle_secondary_button),
) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Always false, whatever vm holds, so no bind pass has work to do.
     */
    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }
}
