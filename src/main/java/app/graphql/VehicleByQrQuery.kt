package app.graphql

import app.graphql.adapters.VehicleByQrCodeFieldAdapter

data class VehicleByQrQuery(
    val qrCode: String,
) : l3.B_2 {
    override fun a(): l3.w_2 = l3.c_2.b(VehicleByQrCodeFieldAdapter, false)

    /**
     * The single key must match the $qrCode variable, a required String.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2) {
        writer.j0("qrCode")
        l3.c_2.a.b(writer, customScalarAdapters, qrCode)
    }

    override fun c(): String = "fdcf8e6ba899385d33f6237a2d9aca944727cf2d2e8c40bffc3e81aec644768f"

    /**
     * The fields selected here must line up with VehicleFields and VehicleLocationFields; lat and
     * lng sit under location.location.
     */
    override fun d(): String = "query VehicleByQr(\$qrCode: String!) { vehicleByQrCode(qrCode: \$qrCode) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun e(): String = "VehicleByQr"
}
