/*
 * Runs the reaction for one TripSummaryFragment observer; caseIndex matches the order in which
 * onViewCreated registers them, from 0 for the order summary to 6 for the retry event. Cases 0 and
 * 1 redraw parts of the fragment's binding and do nothing when that binding is null. Case 2 shows
 * a dialog, and the remaining cases push events or calls into the activity-scoped tripViewModel.
 * Every branch casts the input first, so a value of the wrong type throws ClassCastException; the
 * Boolean cases ignore the value itself.
 */
package app.trip

import android.widget.LinearLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.trip.DialogClickListener
import timber.log.Timber
import app.trip.ContextColors
import app.trip.ContextDrawables
import app.trip.TagDefaults
import kotlin.jvm.internal.Lambda

// Handles the value of one summary observer, picked by caseIndex
class TripEventHandler(
    private val fragment: TripSummaryFragment,
    private val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (this.caseIndex) {
            // Clears the container before adding rows, so a repeated summary replaces the old rows
            // instead of appending; the total row, if present, goes last with full width, wrapped
            // height and an extra top margin.
            0 -> {
                val request = input as TripUnlockRequest
                val binding = this.fragment.binding
                if (binding != null) {
                    val container = binding.container
                    container.removeAllViews()
                    for (line in request.lines) {
                        container.addView(this.fragment.createRow(line.label, line.formattedCost))
                    }
                    val total = request.total
                    if (total != null) {
                        val row = this.fragment.createRow(total.label, total.formattedCost)
                        val params = LinearLayout.LayoutParams(-1, -2)
                        params.topMargin = this.fragment.requireContext().resources.getDimensionPixelSize(2131166128)
                        container.addView(row, params)
                    }
                }
                return Unit
            }
            1 -> {
                val iconRes = (input as Int).toInt()
                val binding = this.fragment.binding
                if (binding != null) {
                    val titleView = binding.titleView
                    if (titleView != null) {
                        // An icon id of 0 clears the start drawable instead of loading one.
                        if (iconRes == 0) {
                            titleView.setCompoundDrawablesRelative(null, null, null, null)
                        } else {
                            // mutate() keeps the tint from changing other users of the same
                            // drawable, and explicit bounds are needed because
                            // setCompoundDrawablesRelative draws with whatever bounds are already
                            // set.
                            val drawable = ContextDrawables.get(titleView.context, iconRes)
                            val mutable = drawable?.mutate()
                            val size = titleView.context.resources.getDimensionPixelSize(2131166172)
                            mutable?.setBounds(0, 0, size, size)
                            mutable?.setTint(ContextColors.get(titleView.context, 2131099806))
                            titleView.setCompoundDrawablesRelative(mutable, null, null, null)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val message = input as String
                AlertDialogBuilder(this.fragment.requireContext())
                    .setTitle(2132018127)
                    .setMessage(message)
                    .setPositiveButton(2132018057, DialogClickListener(18))
                    .show()
                return Unit
            }
            3 -> {
                // Shows the fragment's button again, then posts a hide event and logs; the Boolean
                // value is not read.
                input as Boolean
                val vm = this.fragment.tripViewModel
                vm.updateButtonVisibility(true)
                val event = HideFullscreenEvent()
                vm.events.value = event
                Timber.i("Explicitly hidden: Trip completed successfully")
                return Unit
            }
            4 -> {
                input as Boolean
                // Falls back to TagDefaults.DEFAULT_TAG when the fragment has no tag.
                this.fragment.tripViewModel.showError(this.fragment.tag ?: TagDefaults.DEFAULT_TAG)
                return Unit
            }
            5 -> {
                val subScreen = input as String
                val vm = this.fragment.tripViewModel
                // The dismissal is assigned before the profile event, so events ends up holding
                // the event that opens the profile sub-screen named by the input.
                val dismissal = DismissFullscreenEvent("Trip completed successfully")
                val events = vm.events
                events.value = dismissal
                events.value = OpenProfileScreenEvent(ProfileInfo(subScreen))
                return Unit
            }
            else -> {
                // Index 6, the retry event, and any higher index only post the dismissal.
                input as Boolean
                val vm = this.fragment.tripViewModel
                val dismissal = DismissFullscreenEvent("Trip completed successfully")
                vm.events.value = dismissal
                return Unit
            }
        }
    }
}
