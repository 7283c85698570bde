/*
 * Query result wrapping a nullable intercomSettings value of ApolloJsonScalar type, printed as
 * Data(intercomSettings=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Query
import no.talrebex.jalritia.model.ApolloJsonScalar

data class IntercomSettingsData(
    val intercomSettings: ApolloJsonScalar?
) : Query.Data {
    override fun toString(): String = "Data(intercomSettings=$intercomSettings)"
}
