/*
 * Defines the VehicleByQr GraphQL query for Apollo. It sends one QR code string, and
 * VehicleByQrCodeFieldAdapter decodes the matching vehicle into VehicleByQrCodeData.
 */
package app.graphql

import app.graphql.adapters.VehicleByQrCodeFieldAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class VehicleByQrQuery(
    val qrCode: String,
) : Query<VehicleByQrCodeData> {
    override fun adapter(): Adapter<VehicleByQrCodeData> = VehicleByQrCodeFieldAdapter.obj(false)

    /**
     * In document(), qrCode is String! rather than ID!; for example, "abc" is written as
     * {"qrCode":"abc"}.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("qrCode")
        StringAdapter.toJson(writer, customScalarAdapters, qrCode)
    }

    /**
     * Operation id that Apollo can send for persisted queries in place of the document text.
     */
    override fun id(): String = "fdcf8e6ba899385d33f6237a2d9aca944727cf2d2e8c40bffc3e81aec644768f"

    /**
     * The two fragments are appended after the query, and the coordinates sit two levels deep,
     * under location and then location again.
     */
    override fun document(): String = "query VehicleByQr(\$qrCode: String!) { vehicleByQrCode(qrCode: \$qrCode) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun name(): String = "VehicleByQr"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
