/*
 * Prepares the location permission rationale for display and reports the rider's answer.
 * showContent stores the rationale type and sends the composed explanation through
 * explanationEvent. The buttons send dismissEvent, and only the allow path also clears
 * consentPending.
 */
package no.talrebex.jalritia.ui.location

import androidx.lifecycle.ViewModel
import app.analytics.EventLogger
import app.area.SystemMetadataRepository
import app.consent.LocationConsentEvent
import app.consent.LocationConsentUiData
import app.consent.LocationPermissionRationaleType
import app.currency.SingleLiveEvent
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt

class LocationConsentViewModel(private val resourcesProvider: ResourceTextResolver,
                               private val systemRepository: SystemMetadataRepository,
                               analytics: EventLogger): ViewModel() {

    /**
     * The type last passed to showContent. It is null until showContent is first called.
     */
    var consentState: LocationPermissionRationaleType? = null
    /**
     * Stays true until the rider allows or the content is shown in the preview. Declining leaves
     * it true.
     */
    var consentPending = true

    val explanationEvent = SingleLiveEvent<LocationConsentUiData>()
    val dismissEvent = SingleLiveEvent<LocationConsentEvent>()

    /** Shows the rationale for [type]; in the map preview nothing is pending afterwards. */
    fun showContent(inPreview: Boolean, type: LocationPermissionRationaleType) {
        consentState = type
        // Only PRECISE_LOCATION adds the note about precise location to the body.
        showLocationExplanation(type == LocationPermissionRationaleType.PRECISE_LOCATION)
        if (inPreview) consentPending = false
    }

    /** The rider allows the location: the permission is asked for. */
    fun onPrimaryTextBtnClicked() {
        consentPending = false
        // Allowing sends CHECK_LOCATION_STATE and declining sends FORCE_CHECK_LOCATION_STATE, so
        // whoever receives dismissEvent can tell the two answers apart.
        dismissEvent.value = LocationConsentEvent.CHECK_LOCATION_STATE
    }

    fun onPrimaryImageBtnClicked() {
        // The image button acts the same as the text button.
        onPrimaryTextBtnClicked()
    }

    /** The rider declines for now: the location state is checked again later. */
    fun onSecondaryButtonClicked() {
        dismissEvent.value = LocationConsentEvent.FORCE_CHECK_LOCATION_STATE
    }

    fun showLocationExplanation(preciseRequired: Boolean) {
        // The base body comes from the metadata translation and is resolved through
        // resourcesProvider.
        var text = systemRepository.metadata.gestalt.form(
            resourcesProvider,
            Gestalt.TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION
        )
        // With note text "N" and body "B", the result is "N.\nB".
        if (preciseRequired) {
            // prepend the note about precise location
            text = ResourceTextResolver.resolveText(resourcesProvider, R.string.auth_permission_onboard_location_why) +
                    ".\n" + text
        }

        // The body is passed as text that is already resolved, so bodyTextIsResId is false.
        val uiData = LocationConsentUiData(
            rationaleRes = R.drawable.ic_location_explainer,
            bodyText = text,
            bodyTextIsResId = false,
            backgroundRes = 0,
            preciseRequired = true,
            locationRequired = true,
            buttonText = R.string.auth_permission_allow_button
        )
        // Sent as a single event, so an observer handles each explanation once.
        explanationEvent.send(uiData)
    }
}

/** [resId] resolved by [resolver], called on the class. */
private fun ResourceTextResolver.Companion.resolveText(resolver: ResourceTextResolver, resId: Int): String =
    with(ResourceTextResolver) { resolver.resolveText(resId) }
