package no.talrebex.jalritia.ui.station.list

import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType

/** The type of a station of the stations-by-id map, as the filter counts them. */
val Map.Entry<String, Station>.type: StationType
    get() = value.type
