package app.graphql.adapters

import app.request.EnforcementCode
import app.request.EnforcementType
import app.graphql.LegalConsent
import l3.a_2
import l3.k_2
import p3.d_2
import p3.e_2

object EnforcementTypeAdapter : a_2<LegalConsent> {
    /**
     * Index 1 is the response key "type", stored as consentType; this order must match the when
     * branches.
     */
    val RESPONSE_NAMES = listOf("enforcement", "type")

    override fun a(reader: d_2, customScalarAdapters: k_2): LegalConsent {
        var enforcement: EnforcementCode? = null
        var consentType: EnforcementType? = null

        loop@ while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                // Unrecognised values for either enum become UNKNOWN__; a null value throws at
                // nextString()!!, and an absent key throws at the !! below.
                0 -> enforcement = reader.nextString()!!.let { rawValue ->
                    EnforcementCode.values().find { it.rawValue == rawValue }
                } ?: EnforcementCode.UNKNOWN__

                1 -> consentType = reader.nextString()!!.let { rawValue ->
                    EnforcementType.values().find { it.rawValue == rawValue }
                } ?: EnforcementType.UNKNOWN__

                else -> break@loop
            }
        }

        return LegalConsent(
            enforcement = enforcement!!,
            consentType = consentType!!
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: LegalConsent) {
        writer.j0("enforcement")
        writer.v(value.enforcement.rawValue)

        writer.j0("type")
        // The key is "type", matching RESPONSE_NAMES, not the property name.
        writer.v(value.consentType.rawValue)
    }
}
