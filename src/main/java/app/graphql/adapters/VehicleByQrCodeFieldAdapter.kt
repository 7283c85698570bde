package app.graphql.adapters

import app.graphql.VehicleByQrCode
import app.graphql.VehicleByQrCodeData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object VehicleByQrCodeFieldAdapter : a_2<VehicleByQrCodeData> {
    val RESPONSE_FIELDS = listOf("vehicleByQrCode")

    /**
     * If vehicleByQrCode is absent, the field is null rather than an exception. If it repeats, the
     * last value read is kept.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): VehicleByQrCodeData {
        var vehicleByQrCode: VehicleByQrCode? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            if (index == 0) {
                vehicleByQrCode = c_2.a(
                        c_2.b(
                                VehicleByQrCodeResultAdapter,
                                true
                        )
                ).a(reader, customScalarAdapters)
            } else {
                break
            }
        }

        return VehicleByQrCodeData(
                vehicleByQrCode = vehicleByQrCode
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: VehicleByQrCodeData) {
        // Wraps VehicleByQrCodeResultAdapter with exactly the same calls and flag as a. Change
        // both sides together.
        writer.j0("vehicleByQrCode")
        c_2.a(
                c_2.b(
                        VehicleByQrCodeResultAdapter,
                        true
                )
        ).b(writer, customScalarAdapters, value.vehicleByQrCode)
    }
}
