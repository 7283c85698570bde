package areaconfig

import app.request.AreaType

/** The types of an area's trip-end configuration, by the schema's AreaType. */
object EndConfigurationType {
    /** Ending a trip here is illegal docking (a fee applies). */
    @JvmField
    val illegal_docking = AreaType.ILLEGAL_DOCKING
}
