package app.graphql.adapters

import app.graphql.FeatureToggles
import app.graphql.FeatureTogglesData
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.nullable
import apollo.obj
import json.JsonReader
import json.JsonWriter

object FeatureTogglesAdapter : Adapter<FeatureTogglesData> {
    val RESPONSE_NAMES = listOf("featureToggles")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FeatureTogglesData {
        var featureTogglesData: FeatureToggles? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The field is nullable, so a JSON null or a missing key yields
                // FeatureTogglesData(null) instead of throwing.
                0 -> featureTogglesData = FeatureFlagsAdapter.obj(false).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FeatureTogglesData(featureTogglesData)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureTogglesData) {
        writer.name("featureToggles")
        // A null value is still written under the featureToggles key, as JSON null.
        FeatureFlagsAdapter.obj(false).nullable()
            .toJson(writer, customScalarAdapters, value.featureToggles)
    }
}
