package app.graphql

import l3.x_2

/**
 * An empty list is a valid value; toString prints Data.
 */
data class AreasData(val areas: List<Area2>) : x_2 {
  override fun toString(): String = "Data(areas=$areas)"
}
