package app.graphql

import app.graphql.core.GraphQLData
import no.talrebex.jalritia.model.ApolloJsonScalar

/**
 * The settings arrive as one JSON scalar, not as typed fields, and may be null.
 */
data class IntercomSettingsData(
    val intercomSettings: ApolloJsonScalar?
) : GraphQLData {
    override fun toString(): String = "Data(intercomSettings=$intercomSettings)"
}
