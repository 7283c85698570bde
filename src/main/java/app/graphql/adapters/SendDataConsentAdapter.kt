package app.graphql.adapters

import app.graphql.Configuration
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

/**
 * Reads and writes a single-field Configuration; the field stays null when the response never
 * names it.
 */
object SendDataConsentAdapter : a_2<Configuration> {

    val RESPONSE_NAMES: List<String> = listOf("showAgreedToSendDataToThirdPartiesCheckbox")

    /**
     * Any c0 result other than 0 ends the loop; a repeated key overwrites, so the last value read
     * wins.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): Configuration {
        var showAgreedToSendDataToThirdPartiesCheckbox: Boolean? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> showAgreedToSendDataToThirdPartiesCheckbox = c_2.l.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return Configuration(showAgreedToSendDataToThirdPartiesCheckbox)
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: Configuration) {
        writer.j0("showAgreedToSendDataToThirdPartiesCheckbox")
        c_2.l.b(writer, customScalarAdapters, value.showAgreedToSendDataToThirdPartiesCheckbox)
    }
}
