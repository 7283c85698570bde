/*
 * A plain two-value enum, and a data class that carries one of them per navigation.
 */
package ui.obos

/** Where the OBOS panel leads: the share dialog (NEXT) or the help screen (HELP). */
enum class ObosNavigationEvent {
    NEXT,
    HELP
}

/** One navigation of the OBOS panel, as its view model sends it. */
data class ObosNavigation(val event: ObosNavigationEvent)
