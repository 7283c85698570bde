/*
 * Query result that holds the system status, which may be null, with data class equality.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class SystemData(
    val system: System?
  ) : Query.Data
