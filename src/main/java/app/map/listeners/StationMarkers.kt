package app.map.listeners

import app.support.toStationItem
import no.talrebex.jalritia.model.Station

/**
 * The marker data of one station at the given size (app.support's toStationItem).
 */
fun createStationMarkerData(
    size: StationMarkerSize,
    station: Station,
    isRiding: Boolean,
    isVirtuallyCapable: Boolean,
): StationMarkerData = size.toStationItem(station, isRiding, isVirtuallyCapable)
