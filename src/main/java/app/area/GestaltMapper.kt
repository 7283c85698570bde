/*
 * Maps a SystemMetadata to a Gestalt carrying only its gestaltType.
 */
package app.area

import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.SystemMetadata

internal object GestaltMapper : (SystemMetadata) -> Gestalt {

    override operator fun invoke(value: SystemMetadata): Gestalt =
        Gestalt(gestaltType = value.gestaltType)
}
