/*
 * Maps a JSON object of ten optional boolean flags to FeatureToggles and back. fromJson matches
 * each key against FLAG_NAMES and stores the value in the local variable at the same position,
 * then builds the result in one constructor call. toJson emits all ten keys in the same fixed
 * order. Keys that never appear stay null, and null values are written out as JSON null rather
 * than dropped.
 */
package app.graphql.adapters

import app.graphql.FeatureToggles
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableBooleanAdapter

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object FeatureFlagsAdapter: Adapter<FeatureToggles> {
    /**
     * The position of each name is the branch number used in fromJson, so inserting or reordering
     * names here must be matched in the when branches; for example "qrCodeScanEnabled" is index 5
     * and lands in qrCodeScanEnabled.
     */
    val FLAG_NAMES = listOf("pauseTripEnabled", "shouldAskForPushPermissions", "physicalDockGroupRequestVehicleEnabled", "virtualDockGroupRequestVehicleEnabled", "hybridDockGroupRequestVehicleEnabled", "qrCodeScanEnabled", "standaloneQrCodeScanEnabled", "freeFloatingEnabled", "vehicleReservationEnabled", "showSystemBoundaryEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureToggles {
      // Each flag starts as null, so a key missing from the response yields a null toggle, not
      // false.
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
      // Loops until selectName no longer returns a listed index; if a key is repeated in the
      // object it is read again and its last value wins.
      while (true) {
        when (reader.selectName(FLAG_NAMES)) {
          // Index 0 is "pauseTripEnabled"; NullableBooleanAdapter reads true, false or a JSON
          // null.
          0 -> pauseTripEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          1 -> shouldAskForPushPermissions = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          2 -> physicalDockGroupRequestVehicleEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          3 -> virtualDockGroupRequestVehicleEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          4 -> hybridDockGroupRequestVehicleEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          5 -> qrCodeScanEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          6 -> standaloneQrCodeScanEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          7 -> freeFloatingEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          8 -> vehicleReservationEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          9 -> showSystemBoundaryEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          else -> break
        }
      }
      // All ten values are passed by name, so the constructor's parameter order does not matter
      // here.
      return FeatureToggles(pauseTripEnabled = pauseTripEnabled, shouldAskForPushPermissions = shouldAskForPushPermissions, physicalDockGroupRequestVehicleEnabled = physicalDockGroupRequestVehicleEnabled, virtualDockGroupRequestVehicleEnabled = virtualDockGroupRequestVehicleEnabled, hybridDockGroupRequestVehicleEnabled = hybridDockGroupRequestVehicleEnabled, qrCodeScanEnabled = qrCodeScanEnabled, standaloneQrCodeScanEnabled = standaloneQrCodeScanEnabled, freeFloatingEnabled = freeFloatingEnabled, vehicleReservationEnabled = vehicleReservationEnabled, showSystemBoundaryEnabled = showSystemBoundaryEnabled)
    }

    override fun toJson(
        writer: JsonWriter, 
        customScalarAdapters: CustomScalarAdapters, 
        value: FeatureToggles
    ) {
        // Keys are written in FLAG_NAMES order and every one is written; a toggle whose value is
        // null comes out as the key followed by null.
        writer.name("pauseTripEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.pauseTripEnabled)
        writer.name("shouldAskForPushPermissions")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldAskForPushPermissions)
        writer.name("physicalDockGroupRequestVehicleEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.physicalDockGroupRequestVehicleEnabled)
        writer.name("virtualDockGroupRequestVehicleEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.virtualDockGroupRequestVehicleEnabled)
        writer.name("hybridDockGroupRequestVehicleEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hybridDockGroupRequestVehicleEnabled)
        writer.name("qrCodeScanEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.qrCodeScanEnabled)
        writer.name("standaloneQrCodeScanEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.standaloneQrCodeScanEnabled)
        writer.name("freeFloatingEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.freeFloatingEnabled)
        writer.name("vehicleReservationEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.vehicleReservationEnabled)
        writer.name("showSystemBoundaryEnabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.showSystemBoundaryEnabled)
    }
}
