package no.talrebex.jalritia.ui.infoscreens

import pauseinfo.PauseInfoMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0_2
import app.area.SystemMetadataRepository
import app.graphql.ResourceTextResolver

/**
 * pauseInfo follows systemLiveData through a PauseInfoMapper that is handed this view model.
 */
class PrePauseInfoViewModel(
    val resourcesProvider: ResourceTextResolver,
    systemRepository: SystemMetadataRepository
) : ViewModel() {

    // pause information derived from the system data
    val pauseInfo = m0_2.o(systemRepository.systemLiveData, PauseInfoMapper(this))
}
