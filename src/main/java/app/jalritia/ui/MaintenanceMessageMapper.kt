/*
 * Maps the system metadata to the maintenance text shown to riders.
 */
package app.jalritia.ui

import domain.TextWithFormat
import no.talrebex.jalritia.model.SystemMetadata

/**
 * The maintenance notice of the welcome screen: the system's closed reason, empty when the system
 * gives none.
 */
object MaintenanceMessageMapper {

    @JvmField
    val mapper: (SystemMetadata) -> TextWithFormat = { metadata ->
        TextWithFormat(text = metadata.closedReason.orEmpty())
    }
}
