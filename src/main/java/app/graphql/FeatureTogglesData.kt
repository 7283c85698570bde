/*
 * Wraps the optional feature toggles as the data of a query.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class FeatureTogglesData(
    public val featureToggles: FeatureToggles?,
) : Query.Data {
    override fun toString(): String = "Data(featureToggles=$featureToggles)"
}
