/*
 * Holds the view state for the trip starting screen: the sponsor logo, the text shown while
 * talking to the vehicle, and two text fields mapped from a start station holder. The logo and
 * text are read once from system metadata in init. The station fields come from dockState, which
 * starts null and is not set here.
 */
package no.talrebex.jalritia.ui.trip

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.ui.trip.Transformations
import androidx.lifecycle.ViewModel
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.graphql.ResourceTextResolver
import app.sponsor.CounterState
import app.trip.StationFieldSelector
import no.talrebex.jalritia.model.Gestalt

internal class TripStateStartingViewModel (
    private val stationsRepository: StationViewModel,
    resourcesProvider: ResourceTextResolver,
    systemRepository: SystemMetadataRepository,
) : ViewModel() {

    val sponsorLogo = MutableLiveData<CounterState>(CounterState(false, 0))
    val dockState = MutableLiveData<Any?>(null)
    /**
     * Both mapped fields are derived from the same dockState, so one update to it refreshes both
     * through StationFieldSelector.
     */
    val dockVisible: LiveData<String?> = Transformations.map(dockState, StationFieldSelector.TITLE)
    val dockEnabled: LiveData<String?> = Transformations.map(dockState, StationFieldSelector.SUBTITLE_UPPERCASE)

    /** The start station shown (the station screen's name for dockState). */
    val station get() = dockState

    /** The stations the start station is looked up in. */
    val stationRepository get() = stationsRepository

    val talkingToVehicleText = MutableLiveData<String>("")

    init {
        // A missing sponsor or a missing logo id both collapse to 0.
        val sponsorResourceId = systemRepository.metadata.sponsor?.onDarkBgLogoResId ?: 0

        // The flag is true only when the id differs from Resources.ID_NULL, which is 0. With no
        // sponsor this gives CounterState(false, 0), the same as the initial value.
        sponsorLogo.value = CounterState(sponsorResourceId != Resources.ID_NULL, sponsorResourceId)
        val gestalt = systemRepository.metadata.gestalt
        // The text is resolved once here, so it does not follow later metadata changes.
        talkingToVehicleText.value = gestalt.form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
    }
}
