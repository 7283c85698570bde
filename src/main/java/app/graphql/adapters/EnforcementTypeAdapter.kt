/*
 * Converts a consent object holding two enum strings, enforcement and type, to and from
 * LegalConsent2. Each string is matched against its enum's rawValue, and both fields are required.
 */
package app.graphql.adapters

import app.request.EnforcementCode
import app.request.EnforcementType
import app.graphql.LegalConsent2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EnforcementTypeAdapter : Adapter<LegalConsent2> {
    /**
     * The JSON name type is stored in the model as consentType.
     */
    val RESPONSE_NAMES = listOf("enforcement", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegalConsent2 {
        var enforcement: EnforcementCode? = null
        var consentType: EnforcementType? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A string that matches no EnforcementCode rawValue maps to UNKNOWN__ instead of
                // failing; a JSON null throws at the !!.
                0 -> enforcement = reader.nextString()!!.let { rawValue ->
                    EnforcementCode.values().find { it.rawValue == rawValue }
                } ?: EnforcementCode.UNKNOWN__

                // EnforcementType uses the same UNKNOWN__ fallback for unmatched strings.
                1 -> consentType = reader.nextString()!!.let { rawValue ->
                    EnforcementType.values().find { it.rawValue == rawValue }
                } ?: EnforcementType.UNKNOWN__

                else -> break@loop
            }
        }

        // If either field is absent, its !! throws.
        return LegalConsent2(
            enforcement = enforcement!!,
            consentType = consentType!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegalConsent2) {
        writer.name("enforcement")
        // The rawValue is written, so an UNKNOWN__ value comes out as that constant's own rawValue
        // rather than the string originally received.
        writer.value(value.enforcement.rawValue)

        writer.name("type")
        writer.value(value.consentType.rawValue)
    }
}
