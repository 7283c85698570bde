/*
 * Reacts to values pushed to a vehicle details fragment, with caseId deciding how the argument is
 * read. Case 0 reads a details state, puts the vehicle icon above the battery text and passes the
 * battery data to the battery view. Every other case reads a view event and either shows an error
 * dialog or forwards it to the trip or reservation view model.
 */
package app.renrilia

import android.content.res.ColorStateList
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.currency.DrawableGravity
import app.currency.setDrawables
import ui.obos.DialogPositiveListener
import app.currency.ImageSize
import app.currency.CompoundDrawable
import kotlin.jvm.internal.Lambda

class RenriLiaEventHandler(
    private val fragment: VehicleDetailsFragment,
    private val caseId: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (caseId) {
            0 -> {
                // For caseId 0, any value that is not a VehicleDetailsState makes this cast throw.
                val state = obj as VehicleDetailsState
                val iconResId = state.description.iconResId
                // An icon id of 0, the description's default, means no icon, so the text keeps
                // whatever drawables it already has.
                if (iconResId != 0) {
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), iconResId)
                    if (drawable != null) {
                        val dimensionPixelSize = fragment.requireContext().resources.getDimensionPixelSize(2131166140)
                        // Width and height use the same dimension, so the icon is square.
                        val imageSize = ImageSize(dimensionPixelSize, dimensionPixelSize)
                        val tintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), 2131099810))
                        val drawableSpec = CompoundDrawable(drawable, imageSize, tintList, DrawableGravity.TOP)
                        // When binding is null, the icon and battery steps are skipped.
                        val textView = fragment.binding?.batteryText
                        if (textView != null) {
                            setDrawables(textView, arrayOf(drawableSpec))
                        }
                    }
                }
                // This runs even when there is no icon.
                fragment.binding?.batteryView?.setData(state.battery)
            }
            else -> {
                // A station unlock passes its station id, while continuing on the map starts the
                // unlock with a null station.
                when (val event = obj as ViewEvent) {
                    is ErrorEvent -> {
                        val message = event.text.resolve(fragment.requireContext())
                        AlertDialog.Builder(fragment.requireContext()).setMessage(message)
                            .setPositiveButton(2132018057, DialogPositiveListener(19))
                            .create().show()
                    }
                    is VehicleUnlockStartedAtStationEvent -> fragment.tripViewModel.onUnlockStarted(event.stationId)
                    is ContinueOnMap -> fragment.tripViewModel.onUnlockStarted(null)
                    is NavigateToBookingInfo -> fragment.reservationViewModel.onReservationStarted(event.reservationId)
                    is Dismiss -> fragment.tripViewModel.onAction("VehicleDetails")
                }
            }
        }
    }
}
