package app.availability

import no.talrebex.jalritia.ui.station.detail.VehicleItem

/**
 * A row of the vehicles-at-station list.
 */
typealias VehiclesAtStationItem = VehicleItem
