/*
 * Turns a system's metadata into the three pause-guide bullet texts. Each text is resolved through
 * the system's gestalt with the view model's resources provider. The mapper is a plain function
 * type, so it can be passed anywhere a (SystemMetadata) -> PauseInfo is expected.
 */
package no.talrebex.jalritia.ui.infoscreens

import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.SystemMetadata

/** The pause guide's bullets, in the words of the system's vehicle kind. */
data class PauseInfo(
    val introText: String,
    val stillResponsibleText: String,
    val timeLimitText: String
)

/** Builds the pause guide of a system with the view model's texts. */
class PauseInfoMapper(private val viewModel: PrePauseInfoViewModel) : (SystemMetadata) -> PauseInfo {
    /**
     * Inside with(system.gestalt), form is called on the gestalt, so every text comes from the
     * gestalt of the system passed in.
     */
    override fun invoke(system: SystemMetadata): PauseInfo = with(system.gestalt) {
        // The arguments go by position: intro, still-responsible, then time-limit, in the order of
        // PauseInfo's fields.
        PauseInfo(
            form(viewModel.resourcesProvider, Gestalt.TranslationId.PAUSE_GUIDE_INTRO_BULLET),
            form(viewModel.resourcesProvider, Gestalt.TranslationId.PAUSE_GUIDE_STILL_RESPONSIBLE_BULLET),
            form(viewModel.resourcesProvider, Gestalt.TranslationId.PAUSE_GUIDE_TIME_LIMIT_BULLET)
        )
    }
}
