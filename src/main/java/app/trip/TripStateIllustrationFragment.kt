/*
 * Shows a trip-state illustration chosen by an illustration type passed in the fragment arguments,
 * with the title and subtitle also taken from the arguments. onViewCreated maps the type to a
 * ViewState, stores it in the illustration view model's LiveData, and observes that LiveData to
 * load, tint and size the image and adjust its start constraint. The layout is bound to the same
 * view model with the view lifecycle as its owner. The button finishes the hosting activity, and
 * each event from the view model opens a kickstand dialog.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TripStateIllustrationBinding
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * Marked as a Hilt entry point, which Hilt requires before it can inject into this fragment.
 */
@AndroidEntryPoint
class TripStateIllustrationFragment : BaseHiltFragment() {
    /**
     * Scoped to this fragment, so each fragment instance keeps its own illustration state.
     */
    private val illustrationViewModel: TripStateIllustrationViewModel by viewModels()
    private val tripViewModel: TripViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; later callbacks reach views through
     * binding?. so they do nothing once the view is gone.
     */
    private var binding: TripStateIllustrationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        val b = TripStateIllustrationBinding.inflate(inflater, container, false).apply {
            vm = illustrationViewModel
            // Using the view lifecycle owner stops bound LiveData from updating after the view is
            // destroyed, even if the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy, which the fragment can outlive, for
        // example while it sits on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parse arguments
        arguments?.let { args ->
            val stateId: Int = args.getInt(ARG_ILLUSTRATION_TYPE)
            // A missing title or subtitle falls back to an empty string, so the ViewState texts
            // are never null.
            val title: String = args.getString(ARG_TITLE, "")
            val subtitle: String = args.getString(ARG_SUBTITLE, "")
            // The int is an ordinal: a missing key reads as 0 and picks the first declared
            // constant, while a value outside the range throws ArrayIndexOutOfBoundsException.
            val state = IllustrationType.values()[stateId]

            illustrationViewModel.state = state // Pass state to ViewModel
            // Each branch keeps the argument texts and picks a drawable and a hide-button flag;
            // branches that omit tint and width take the ViewState defaults, so SCOOTER_IS_ARMED
            // gets the default tint and default width with the firmware-parking drawable.
            illustrationViewModel.illustrationData.value = when (state) {
                IllustrationType.SCOOTER_DOCKING_POSITION_IS_WRONG -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_scooter_front,
                        isButtonHideVisible = true
                    )
                }
                IllustrationType.SCOOTER_LOCK_ALARM_OFF -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_scooter_front,
                        isButtonHideVisible = true
                    )
                }
                IllustrationType.ERROR_LOCK_TO_LOCK -> {
                    Timber.i("Illustration type: Unknown lock to lock")
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_scooter_front,
                        isButtonHideVisible = false
                    )
                }
                IllustrationType.SCOOTER_IS_ARMED -> {
                    Timber.i("Illustration type: Awaiting ring lock armed")
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_firmware_parking,
                        isButtonHideVisible = false
                    )
                }
                IllustrationType.HOLDING_LOCK_OPEN -> {
                    Timber.i("Illustration type: Ring lock to lock")
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_firmware_parking,
                        isButtonHideVisible = false
                    )
                }
                IllustrationType.END_TRIP_TIMEOUT -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_scooter_front,
                        isButtonHideVisible = true
                    )
                }
                // This is the only branch that turns tint off with 0, sets its own width and shows
                // the help button; the hide button keeps its default of false.
                IllustrationType.SEGWAY_TO_LOCK -> {
                    Timber.i("Illustration type: Segway to lock")
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_kickstand,
                        illustrationTintResId = 0,
                        illustrationWidthResId = R.dimen.trip_state_illustration_kickstand_width,
                        isHelpButtonVisible = true
                    )
                }
                IllustrationType.ON_BUTTON_TIMEOUT -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_on_button,
                        isButtonHideVisible = false
                    )
                }
                IllustrationType.CHARGING_TRANSPORT_WRONG_POSITION -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_car,
                        isButtonHideVisible = false
                    )
                }
                IllustrationType.END_FAILED -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_scooter_front,
                        isButtonHideVisible = true
                    )
                }
                IllustrationType.END_FAILED_FALL_OVER -> {
                    ViewState(
                        title = title,
                        subtitle = subtitle,
                        illustrationResId = R.drawable.trip_state_illustration_aborted_trip,
                        isButtonHideVisible = false
                    )
                }
                else -> {  // Default case (no illustration)
                    // Falls back to an all-default ViewState: empty texts, drawable id 0 and both
                    // button flags false.
                    ViewState()
                }
            }
        }

        // Observe illustrationData changes
        illustrationViewModel.illustrationData.observe(viewLifecycleOwner) { newState ->
            binding?.illustration?.let { imageView ->
                ContextCompat.getDrawable(imageView.context, newState.illustrationResId)?.mutate()?.let { drawable ->
                    if (newState.illustrationTintResId != 0) {
                        // The tint goes onto the mutated copy, so other users of the same drawable
                        // resource keep their original colors.
                        drawable.setTint(
                            ContextCompat.getColor(
                                imageView.context,
                                newState.illustrationTintResId
                            )
                        )
                    }
                    imageView.setImageDrawable(drawable)
                }
                val layoutParams = imageView.layoutParams
                // The kickstand illustration drops its start constraint
                (layoutParams as? ConstraintLayout.LayoutParams)?.startToStart =
                    if (newState.illustrationResId == R.drawable.trip_state_kickstand) {
                        ConstraintLayout.LayoutParams.UNSET
                    } else {
                        // Restoring PARENT_ID matters because the same ImageView may first have
                        // shown the kickstand and lost its start constraint.
                        ConstraintLayout.LayoutParams.PARENT_ID
                    }
                // The width comes from a dimension resource: the kickstand width for
                // SEGWAY_TO_LOCK, otherwise the ViewState default width.
                layoutParams.width = imageView.context.resources.getDimensionPixelSize(newState.illustrationWidthResId)
                // Reassigning the edited params is what requests a new layout with the changed
                // width and constraint.
                imageView.layoutParams = layoutParams
            }
        }

        // The button ends the whole hosting activity, not just this fragment.
        binding?.button?.setOnClickListener {
            activity?.finish()
        }

        // The event payload is ignored; every emission shows the same dialog, whose positive
        // button only dismisses it.
        illustrationViewModel.events.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.satellite_dialog_title)
                .setMessage(R.string.kickstand_dialog_message)
                .setPositiveButton(R.string.kickstand_dialog_button_text) { _, _ -> }
                .create()
                .show()
        }
    }

    /**
     * These are the argument keys read in onViewCreated, so the code that builds this fragment
     * must put the type ordinal and the texts under these keys.
     */
    companion object {
        private const val ARG_ILLUSTRATION_TYPE = "ARG_ILLUSTRATION_TYPE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_SUBTITLE = "ARG_SUBTITLE"
    }
}
