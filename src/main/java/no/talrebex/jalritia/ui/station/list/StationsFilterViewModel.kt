/*
 * Holds the station filter dialog's state. filterLiveData starts with both station types switched
 * on. virtualSelected and physicalSelected copy its flags once, when the view model is built. The
 * two SingleLiveEvent fields carry one-shot signals to the screen, and context hands out the
 * injected text resolver.
 */
package no.talrebex.jalritia.ui.station.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.currency.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import no.talrebex.jalritia.model.StationType
import app.area.StationViewModel
import ui.station.list.StationFilterOptions
import app.graphql.ResourceTextResolver
import javax.inject.Inject

@HiltViewModel
class StationsFilterViewModel @Inject constructor( stationsRepository: StationViewModel, private val resourcesProvider: ResourceTextResolver) : ViewModel(){
    val virtualFilterSignal = SingleLiveEvent<Unit>()
    val physicalFilterSignal = SingleLiveEvent<Boolean>()
    /**
     * With both flags true, neither physical nor virtual stations are filtered out by default.
     */
    val filterLiveData = MutableLiveData<StationFilterOptions>(StationFilterOptions(true,true))
    val stationsMediator = stationsRepository.stationsById.map {
        val onlyPhysicalCount = it.filter { station -> station.type == StationType.PHYSICAL }.size
        val onlyVirtualCount = it.filter { station -> station.type == StationType.VIRTUAL }.size
    }
    /**
     * This runs at construction, while filterLiveData still holds its initial value, so both
     * fields start true. Later changes to filterLiveData don't reach them.
     */
    var virtualSelected = filterLiveData.value?.isVirtual ?: true
    var physicalSelected = filterLiveData.value?.isPhysical ?: true

    /** The texts of the filter dialog. */
    val context: ResourceTextResolver
        get() = resourcesProvider
}
