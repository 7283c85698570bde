/*
 * Maps the feature toggles data, one optional featureToggles object, to FeatureTogglesData and
 * back. The nested object is decoded by FeatureFlagsAdapter through an unbuffered obj(false), and
 * nullable() lets the field itself be null.
 */
package app.graphql.adapters

import app.graphql.FeatureToggles
import app.graphql.FeatureTogglesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FeatureTogglesAdapter : Adapter<FeatureTogglesData> {
    val RESPONSE_NAMES = listOf("featureToggles")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FeatureTogglesData {
        var featureTogglesData: FeatureToggles? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // With nullable(), a JSON null yields null without reaching FeatureFlagsAdapter.
                // An absent field also leaves featureTogglesData null, so unlike the
                // required-field adapters this never throws for a missing value.
                0 -> featureTogglesData = FeatureFlagsAdapter.obj(false).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FeatureTogglesData(featureTogglesData)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureTogglesData) {
        writer.name("featureToggles")
        // A null value.featureToggles is written as JSON null through the same nullable() wrapper.
        FeatureFlagsAdapter.obj(false).nullable()
            .toJson(writer, customScalarAdapters, value.featureToggles)
    }
}
