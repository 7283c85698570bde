/*
 * Deeplink destination identifying a station by its stationId string.
 */
package app.graphql


data class StationDetails constructor(
    val stationId: String
) : DeeplinkDestination()
