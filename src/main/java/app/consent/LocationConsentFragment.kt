/*
 * Shows a location-permission rationale screen whose content comes from a fragment-scoped
 * LocationConsentViewModel. On view creation it reads a preview flag and a rationale type from the
 * arguments and asks that view model for content. Each explanationEvent is then drawn into the
 * title, icon, text and buttons. Each dismissEvent is passed on to the activity-scoped
 * LocationViewModel so the host can check location state again. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import no.talrebex.jalritia.ui.location.LocationConsentViewModel
import no.talrebex.jalritia.ui.location.LocationViewModel


class LocationConsentFragment : BaseConsentFragment() {
    private val consentViewModel: LocationConsentViewModel by viewModels()
    /**
     * Shared with the activity, so the checks and retries asked for here reach observers outside
     * this fragment.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()

    /**
     * Nulled in onDestroyView, so later event callbacks that use binding?.apply do nothing once
     * the view is gone.
     */
    private var binding: AtmFormViews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AtmFormViews.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvTitle.visibility = View.VISIBLE
            ivWarning.visibility = View.VISIBLE
            tvText.visibility = View.VISIBLE

            primaryImageBtn.setOnClickListener {
                consentViewModel.onPrimaryImageBtnClicked()
            }

            primaryTextBtn.setOnClickListener {
                consentViewModel.onPrimaryTextBtnClicked()
            }

            secondaryBtn.setOnClickListener {
                // Same call with the same arguments as after a dismiss event, done before the view
                // model is told of the click.
                updateConsentUi(true, false)
                consentViewModel.onSecondaryButtonClicked()
            }
        }
        arguments?.run {
            // A missing IN_PREVIEW key counts as true.
            val inPreview = getBoolean("IN_PREVIEW", true)
            // A missing key reads as 0 and picks the first enum constant; any stored value outside
            // the enum's range throws.
            val positioningConsentType: LocationPermissionRationaleType = LocationPermissionRationaleType.values()[getInt("LOCATION_CONSENT_TYPE")]
            consentViewModel.showContent(inPreview, positioningConsentType)
        }
        // Components are taken by position, so the first (the title) is dropped; the title and the
        // secondary button always use fixed resources instead.
        consentViewModel.explanationEvent.observe(viewLifecycleOwner) { (_, warningIconResId, rationaleText, primaryTextButtonVisible, primaryButtonTextResId, primaryImageButtonVisible) ->
            binding?.apply {
                tvTitle.setText(2132017871)
                ivWarning.setImageResource(warningIconResId)
                tvText.setText(rationaleText)
                primaryTextBtn.isVisible = primaryTextButtonVisible
                // A zero resource id skips setText, so the button keeps the text it already has.
                primaryButtonTextResId.takeIf { it != 0 }?.run(primaryTextBtn::setText)
                primaryImageBtn.isVisible = primaryImageButtonVisible
                secondaryBtn.isVisible = true
                secondaryBtn.setText(2132017257)
            }
        }
        consentViewModel.dismissEvent.observe(viewLifecycleOwner) { onDismiss ->
            when (onDismiss) {
                // Passes the view model's consentPending flag so the check knows whether consent
                // is still outstanding.
                LocationConsentEvent.CHECK_LOCATION_STATE -> locationViewModel.checkLocationState(false, consentViewModel.consentPending)
                LocationConsentEvent.FORCE_CHECK_LOCATION_STATE -> locationViewModel.retryEvent.value = Unit
            }
            updateConsentUi(true, false)
        }
    }
}
