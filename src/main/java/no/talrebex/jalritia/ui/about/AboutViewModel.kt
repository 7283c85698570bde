package no.talrebex.jalritia.ui.about

import androidx.lifecycle.ViewModel
import app.analytics.EventLogger
import app.area.SystemMetadataRepository

/**
 * The about screen's model: the system the rider uses and the event logger.
 */
class AboutViewModel(
    val systemRepository: SystemMetadataRepository,
    val analytics: EventLogger,
) : ViewModel()
