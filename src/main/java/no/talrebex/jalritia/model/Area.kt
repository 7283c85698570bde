/*
 * Converts a remote area with optional colour strings and nullable coordinates into an immutable
 * map area holding drawable colours, a polygon and end configurations.
 */
package no.talrebex.jalritia.model

import android.graphics.Color
import app.graphql.Polygon
import app.graphql.Area2

data class Area(
    val id: String = "",
    val fillColour: Int = Color.GRAY,
    val strokeColour: Int = Color.BLACK,
    val polygon: List<Coord> = emptyList(),
    val endConfiguration: List<EndConfiguration> = emptyList()
) {

    companion object {

        /**
         * A missing latitude or longitude becomes 0.0 instead of dropping the point, so the
         * polygon keeps its vertex count.
         */
        private fun boundariesFromRemote(list: List<Polygon>): List<Coord> = list.map {
            Coord(
                it.lat ?: 0.0,
                it.lng ?: 0.0
            )
        }

        /**
         * Color.parseColor throws IllegalArgumentException on an unparseable string. For the fill,
         * 0.5f*255 truncates to 127, giving alpha 0x7F, so grey 0xFF888888 becomes 0x7F888888.
         */
        fun fromRemote(area: Area2) =
            Area(
                area.id,
                // Fill colour (grey by default) at half opacity
                (((0.5f * 255).toInt() and 0xff) shl 24) or
                    ((if (area.fillColour == null) Color.GRAY else Color.parseColor(area.fillColour)) and 0xffffff),
                if (area.strokeColour == null) Color.BLACK else Color.parseColor(area.strokeColour),
                boundariesFromRemote(area.polygon),
                EndConfiguration.mapFrom(area.configurations)
            )
    }
}
