/*
 * Builds the unlock screen state for a virtual dock trip, once, from the trip held in the trip
 * repository at construction. It looks up the start station, derives a vehicle title and subtitle,
 * and sets the hint and unlock button flags from the trip status. Two station texts are mapped
 * from one private source through StationFieldSelector. With no trip it only fires finishEvent,
 * leaving every other field at its empty or false default.
 */
package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.ui.trip.Transformations
import androidx.lifecycle.ViewModel
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.currency.SingleLiveEvent
import app.graphql.ResourceTextResolver
import app.trip.StationFieldSelector
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Trip

internal class TripStateVirtualDockActionViewModel (
    stationsRepository: StationViewModel,
    resources: ResourceTextResolver,
    systemRepository: SystemMetadataRepository,
    tripRepository: TripRepository,
) : ViewModel() {

    private val startStationSource = MutableLiveData<Any?>(null)
    /**
     * Both public station fields follow startStationSource, so clearing it blanks both at once.
     */
    val startStation: LiveData<Any?> = Transformations.map(startStationSource, StationFieldSelector.TITLE_ALT)
    val startStationDetail: LiveData<Any?> = Transformations.map(startStationSource, StationFieldSelector.SUBTITLE_UPPERCASE_ALT)

    val vehicleName = MutableLiveData("")
    val vehicleNumber = MutableLiveData("")
    val unlockHint = MutableLiveData("")
    val unlockButtonVisible = MutableLiveData(false)
    val unlockButtonEnabled = MutableLiveData(false)

    val finishEvent = SingleLiveEvent<Boolean>()

    init {
        // Read once; later trip changes in the repository do not update this view model.
        val trip = tripRepository.trip

        if (trip != null) {

            // Set before the status check so AWAITING_VEHICLE_RESUME can clear it again below.
            startStationSource.value = stationsRepository.findStation(trip.startStationId)

            val name = trip.vehicle?.name
            val number = trip.vehicle?.number
            // Without a distinct name the number is shown as the title
            val (title, subtitle) = if (name.isNullOrEmpty()) {
                // For example, name null and number "A12" gives title "A12" with an empty
                // subtitle; if the number is also null the title is "?".
                Pair(number ?: "?", "")
            } else if (name == number) {
                // A name equal to the number is shown once, for example "A12" and "A12" give title
                // "A12" and an empty subtitle.
                Pair(number, "")
            } else {
                // For example, name "Red" and number "A12" give title "Red" and subtitle "A12".
                Pair(name, number)
            }
            vehicleName.value = title
            vehicleNumber.value = subtitle

            // A null status, and any status not listed, leaves the hint empty and the button
            // hidden and disabled.
            when (trip.tripStatus) {
                null -> {
                    //noop
                }
                // The hint is built from the trip's vehicle description passed as a format
                // argument to the named vehicle string.
                Trip.TripStatus.AWAITING_VEHICLE_SELECTION -> {
                    unlockHint.value = resources.formatText(
                        arrayOf(trip.vehicleDescription),
                        systemRepository.metadata.gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE)
                    )
                    unlockButtonVisible.value = false
                    unlockButtonEnabled.value = false
                }
                // Only this status and AWAITING_VEHICLE_RESUME show an enabled unlock button.
                Trip.TripStatus.AWAITING_UNLOCK_INTERACTION -> {
                    unlockHint.value = systemRepository.metadata.gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                    unlockButtonVisible.value = true
                    unlockButtonEnabled.value = true
                }
                // Same hint as the interaction step, but the button stays hidden.
                Trip.TripStatus.AWAITING_VEHICLE_UNLOCK -> {
                    unlockHint.value = systemRepository.metadata.gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                    unlockButtonVisible.value = false
                    unlockButtonEnabled.value = false
                }
                Trip.TripStatus.AWAITING_VEHICLE_RESUME -> {
                    // On resume no start station is shown.
                    startStationSource.value = null
                    unlockHint.value = systemRepository.metadata.gestalt.form(resources, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON)
                    unlockButtonVisible.value = true
                    unlockButtonEnabled.value = true
                }
                else -> {
                }
            }
        } else {
            // A missing trip ends the screen through the one-shot event.
            finishEvent.value = true
        }
    }
}
