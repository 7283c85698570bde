/*
 * Exposes a dock action view state derived from the trip repository's rental state through
 * Transformations.map. Each rental details value passes through transformation, which returns null
 * for every input, so tripState only ever holds null.
 */
package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.LiveData
import no.talrebex.jalritia.ui.trip.Transformations
import androidx.lifecycle.ViewModel
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.currency.SingleLiveEvent
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.RentalDetails

internal class TripStatePhysicalDockActionViewModel (
    private val stationsRepository: StationViewModel,
    private val resources: ResourceTextResolver,
    private val systemRepository: SystemMetadataRepository,
    tripRepository: TripRepository,
) : ViewModel() {

    val navigationEvent = SingleLiveEvent<Int>()

    @JvmField
    val tripState: LiveData<DockActionViewState?> = Transformations.map(tripRepository.rentalState)
    {
        transformationInput -> transformation(transformationInput)
    }

    private fun transformation(source: RentalDetails?): DockActionViewState? {
        return null
    }

}
