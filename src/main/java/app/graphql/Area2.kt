/*
 * Holds one area's id, optional fill and stroke colours, polygons and configurations; toString
 * prints it as Area.
 */
package app.graphql

data class Area2(
    val id: String,
    val fillColour: String?,
    val strokeColour: String?,
    val polygon: List<Polygon>,
    val configurations: List<Configuration>,
) {
  override fun toString(): String =
    "Area(id=$id, fillColour=$fillColour, strokeColour=$strokeColour, polygon=$polygon, configurations=$configurations)"
}
