package ui.obos

/**
 * The tab the OBOS screen shows.
 */
enum class ObosTab {
    PROFILE,
}
