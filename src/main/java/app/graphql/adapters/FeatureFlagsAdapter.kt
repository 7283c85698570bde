package app.graphql.adapters

import app.graphql.FeatureToggles
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

/**
 * Converts between a JSON object and FeatureToggles. Every flag is nullable both in the model and
 * on the wire.
 */
@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object FeatureFlagsAdapter: a_2<FeatureToggles> {
    /**
     * Each name's position in this list is the index matched in the when below. Reordering or
     * inserting a name means renumbering the branches to match.
     */
    val FLAG_NAMES = listOf("pauseTripEnabled", "shouldAskForPushPermissions", "physicalDockGroupRequestVehicleEnabled", "virtualDockGroupRequestVehicleEnabled", "hybridDockGroupRequestVehicleEnabled", "qrCodeScanEnabled", "standaloneQrCodeScanEnabled", "freeFloatingEnabled", "vehicleReservationEnabled", "showSystemBoundaryEnabled")

    /**
     * Keys may arrive in any order. A key that never appears leaves its flag null. A repeated key
     * keeps the last value read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): FeatureToggles {
      var pauseTripEnabled: Boolean? = null
      var shouldAskForPushPermissions: Boolean? = null
      var physicalDockGroupRequestVehicleEnabled: Boolean? = null
      var virtualDockGroupRequestVehicleEnabled: Boolean? = null
      var hybridDockGroupRequestVehicleEnabled: Boolean? = null
      var qrCodeScanEnabled: Boolean? = null
      var standaloneQrCodeScanEnabled: Boolean? = null
      var freeFloatingEnabled: Boolean? = null
      var vehicleReservationEnabled: Boolean? = null
      var showSystemBoundaryEnabled: Boolean? = null
      while (true) {
        // Any result outside 0 to 9 ends the loop, and the object is built from whatever was read
        // so far.
        when (reader.c0(FLAG_NAMES)) {
          // The cast throws ClassCastException if c_2.l yields something other than a Boolean or
          // null.
          0 -> pauseTripEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          1 -> shouldAskForPushPermissions = c_2.l.a(reader, customScalarAdapters) as Boolean?
          2 -> physicalDockGroupRequestVehicleEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          3 -> virtualDockGroupRequestVehicleEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          4 -> hybridDockGroupRequestVehicleEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          5 -> qrCodeScanEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          6 -> standaloneQrCodeScanEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          7 -> freeFloatingEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          8 -> vehicleReservationEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          9 -> showSystemBoundaryEnabled = c_2.l.a(reader, customScalarAdapters) as Boolean?
          else -> break
        }
      }
      return FeatureToggles(pauseTripEnabled = pauseTripEnabled, shouldAskForPushPermissions = shouldAskForPushPermissions, physicalDockGroupRequestVehicleEnabled = physicalDockGroupRequestVehicleEnabled, virtualDockGroupRequestVehicleEnabled = virtualDockGroupRequestVehicleEnabled, hybridDockGroupRequestVehicleEnabled = hybridDockGroupRequestVehicleEnabled, qrCodeScanEnabled = qrCodeScanEnabled, standaloneQrCodeScanEnabled = standaloneQrCodeScanEnabled, freeFloatingEnabled = freeFloatingEnabled, vehicleReservationEnabled = vehicleReservationEnabled, showSystemBoundaryEnabled = showSystemBoundaryEnabled)
    }

    /**
     * Writes all ten keys in the same order as FLAG_NAMES, whatever their values. Null values are
     * passed through to c_2.l.b.
     */
    override fun b(
        writer: e_2, 
        customScalarAdapters: k_2, 
        value: FeatureToggles
    ) {
        writer.j0("pauseTripEnabled")
        c_2.l.b(writer, customScalarAdapters, value.pauseTripEnabled)
        writer.j0("shouldAskForPushPermissions")
        c_2.l.b(writer, customScalarAdapters, value.shouldAskForPushPermissions)
        writer.j0("physicalDockGroupRequestVehicleEnabled")
        c_2.l.b(writer, customScalarAdapters, value.physicalDockGroupRequestVehicleEnabled)
        writer.j0("virtualDockGroupRequestVehicleEnabled")
        c_2.l.b(writer, customScalarAdapters, value.virtualDockGroupRequestVehicleEnabled)
        writer.j0("hybridDockGroupRequestVehicleEnabled")
        c_2.l.b(writer, customScalarAdapters, value.hybridDockGroupRequestVehicleEnabled)
        writer.j0("qrCodeScanEnabled")
        c_2.l.b(writer, customScalarAdapters, value.qrCodeScanEnabled)
        writer.j0("standaloneQrCodeScanEnabled")
        c_2.l.b(writer, customScalarAdapters, value.standaloneQrCodeScanEnabled)
        writer.j0("freeFloatingEnabled")
        c_2.l.b(writer, customScalarAdapters, value.freeFloatingEnabled)
        writer.j0("vehicleReservationEnabled")
        c_2.l.b(writer, customScalarAdapters, value.vehicleReservationEnabled)
        writer.j0("showSystemBoundaryEnabled")
        c_2.l.b(writer, customScalarAdapters, value.showSystemBoundaryEnabled)
    }
}
