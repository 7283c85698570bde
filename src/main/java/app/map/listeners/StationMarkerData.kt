/*
 * Describes the marker for one station point. Each computed property only returns a constructor
 * field under another name, so equality and copy depend on the constructor fields alone.
 */
package app.map.listeners

import com.mapbox.geojson.Point
import no.talrebex.jalritia.model.StationType

data class StationMarkerData(
    val point: Point,
    val markerType: MarkerType,
    val availabilityType: AvailabilityType,
    val stationType: StationType,
    val isRiding: Boolean,
    val text: String,
) {
    val position: Point
        get() = point

    val size: MarkerType
        get() = markerType

    val availability: AvailabilityType
        get() = availabilityType

    val ratio: Boolean
        get() = isRiding

    val status: StationType
        get() = stationType

    val displayLabel: String
        get() = text
}
