/*
 * Query data holding the system details, which are null when absent.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class SystemData2(val system: SystemDetails?) : Query.Data {
    override fun toString() = "Data(system=$system)"
}
