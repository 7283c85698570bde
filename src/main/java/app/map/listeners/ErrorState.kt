package app.map.listeners

import domain.TextWithFormat

/**
 * An error text for the map to show.
 */
data class ErrorState(val message: TextWithFormat)
