/*
 * Query result that wraps the list of areas and prints it as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class AreasData(val areas: List<Area2>) : Query.Data {
  override fun toString(): String = "Data(areas=$areas)"
}
