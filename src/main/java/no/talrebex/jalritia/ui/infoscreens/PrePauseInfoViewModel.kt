/*
 * Exposes pause information as LiveData that maps the system metadata through a PauseInfoMapper,
 * built with this view model, each time the repository's metadata emits.
 */
package no.talrebex.jalritia.ui.infoscreens

import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.ui.infoscreens.PauseInfoMapper
import app.area.SystemMetadataRepository
import app.graphql.ResourceTextResolver

class PrePauseInfoViewModel(
    val resourcesProvider: ResourceTextResolver,
    systemRepository: SystemMetadataRepository
) : ViewModel() {

    // pause information derived from the system data
    val pauseInfo = systemRepository.metadataLiveData.map(PauseInfoMapper(this))
}
