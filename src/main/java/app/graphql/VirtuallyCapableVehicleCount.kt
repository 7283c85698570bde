/*
 * Wraps the query's count of virtually capable vehicles as Apollo query data, printed as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

/**
 * Kotlin form of VirtuallyCapableVehicleCount.java, so that callers can pass named arguments.
 */
data class VirtuallyCapableVehicleCount(val virtuallyCapableVehicleCount: Int) : Query.Data {
    override fun toString(): String = "Data(virtuallyCapableVehicleCount=$virtuallyCapableVehicleCount)"
}
