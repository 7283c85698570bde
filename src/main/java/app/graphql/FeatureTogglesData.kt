package app.graphql

import app.graphql.core.GraphQLData

/**
 * featureToggles is nullable, so callers must handle a response without toggles.
 */
data class FeatureTogglesData(
    public val featureToggles: FeatureToggles?,
) : GraphQLData {
    override fun toString(): String = "Data(featureToggles=$featureToggles)"
}
