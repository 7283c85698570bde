package app.map.listeners

import com.mapbox.geojson.Point
import no.talrebex.jalritia.model.StationType

/**
 * Equality covers every field, including text and isRiding.
 */
data class StationMarkerData(
    val point: Point,
    val markerType: MarkerType,
    val availabilityType: AvailabilityType,
    val stationType: StationType,
    val isRiding: Boolean,
    val text: String,
)
