/*
 * Exposes three LiveData values derived by mapping the system repository's metadata and zoned
 * working hours through WorkingHoursMapper functions. Each map runs again whenever its source
 * emits while it is observed, and its result is cast to the declared type.
 */
package no.talrebex.jalritia.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.about.WorkingHoursMapper
import app.analytics.EventLogger
import app.area.SystemMetadataRepository
import domain.TextWithFormat

/** The about screen: the system's operator text and its working hours. */
class AboutViewModel(
    systemRepository: SystemMetadataRepository,
    val analytics: EventLogger
) : ViewModel() {

    val systemText: LiveData<TextWithFormat> =
        systemRepository.metadataLiveData.map { WorkingHoursMapper.METADATA_MESSAGE(it) as TextWithFormat }

    val hasWorkingHours: LiveData<Boolean> =
        systemRepository.zonedWorkingHours.map { WorkingHoursMapper.VALIDITY(it) as Boolean }

    val workingHoursText: LiveData<TextWithFormat> =
        systemRepository.zonedWorkingHours.map { WorkingHoursMapper.HOURS_MESSAGE(it) as TextWithFormat }
}
