package ui.obos

/**
 * The tab the OBOS screen shows: the panel's placement.
 */
typealias ObosTab = SpotNowLocation
