package app.graphql

import app.graphql.core.InputObject

/**
 * Input object naming a station by stationId; equality compares that id.
 */
data class StationDetails constructor(
    val stationId: String
) : InputObject()
