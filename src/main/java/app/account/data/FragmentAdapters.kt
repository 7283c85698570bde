/*
 * Maps the availabilityInfoFields fragment to FragmentData and back. fromJson walks the object's
 * names once, matching each to its index in FIELD_NAMES. The two category lists are handed to
 * private element adapters, which share readCategory to turn category strings into
 * VehicleCategory2. Every top-level field is nullable, so a field the server leaves out simply
 * stays null. toJson writes the fields in the same order and under the same wire names. The caller
 * owns the surrounding braces.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Reads and writes the availabilityInfoFields fragment.
 */
object FragmentAdapters : Adapter<FragmentData> {
  /**
   * The when branches in fromJson depend on these positions, so reordering this list without them
   * would store values in the wrong fields. For example, "brokenVehicles" is index 6 and lands in
   * otherUnavailableDocks.
   */
  val FIELD_NAMES = listOf(
      "totalNumberOfDocks", "availableDocks", "availableVirtualDocks", "availablePhysicalDocks",
      "availableVehicles", "brokenDocks", "brokenVehicles", "virtualOverflowAllowed",
      "availableVehicleCategories", "unavailableVehicleCategories"
  )

  /**
   * The reader must already be positioned inside the fragment's object. A field that never appears
   * keeps its initial null, so this method never throws for a missing field.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData {
    var totalNumberOfDocks: Int? = null
    var availableDocks: Int? = null
    var availableVirtualDocks: Int? = null
    var availablePhysicalDocks: Int? = null
    var availableVehicles: Int? = null
    var unavailableDocks: Int? = null
    var otherUnavailableDocks: Int? = null
    var virtualOverflowAllowed: Boolean? = null
    var vehicleCategories: List<FragmentData.VehicleCategoryCount>? = null
    var unavailableVehicleCategories: List<FragmentData.UnavailableVehicleCategoryCount>? = null
    // selectName returns the index of the next known name, or -1 once the object has no more
    // names. That -1 reaches the else branch and ends the loop.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> totalNumberOfDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> availableDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> availableVirtualDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> availablePhysicalDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        4 -> availableVehicles = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> unavailableDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        6 -> otherUnavailableDocks = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        7 -> virtualOverflowAllowed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // list().nullable() allows the whole list to be null, but every element must be a non-null
        // category-count object. obj(false) reads each element without buffering it first.
        8 -> vehicleCategories = AvailableCountAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
        9 -> unavailableVehicleCategories = UnavailableCountAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return FragmentData(
        totalNumberOfDocks = totalNumberOfDocks,
        availableDocks = availableDocks,
        availableVirtualDocks = availableVirtualDocks,
        availablePhysicalDocks = availablePhysicalDocks,
        availableVehicles = availableVehicles,
        unavailableDocks = unavailableDocks,
        otherUnavailableDocks = otherUnavailableDocks,
        virtualOverflowAllowed = virtualOverflowAllowed,
        vehicleCategories = vehicleCategories,
        unavailableVehicleCategories = unavailableVehicleCategories
    )
  }

  /**
   * Only the fields are written here; the enclosing object's braces come from the caller.
   * brokenDocks and brokenVehicles are written from unavailableDocks and otherUnavailableDocks,
   * which mirrors how fromJson filled them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData) {
    writer.name("totalNumberOfDocks")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalNumberOfDocks)
    writer.name("availableDocks")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.availableDocks)
    writer.name("availableVirtualDocks")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.availableVirtualDocks)
    writer.name("availablePhysicalDocks")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.availablePhysicalDocks)
    writer.name("availableVehicles")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.availableVehicles)
    writer.name("brokenDocks")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.unavailableDocks)
    writer.name("brokenVehicles")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.otherUnavailableDocks)
    writer.name("virtualOverflowAllowed")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.virtualOverflowAllowed)
    writer.name("availableVehicleCategories")
    AvailableCountAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.vehicleCategories)
    writer.name("unavailableVehicleCategories")
    UnavailableCountAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.unavailableVehicleCategories)
  }

  /**
   * Reads one available-category entry. Both category and count are required, so if either is
   * missing the !! on the return line throws.
   */
  private object AvailableCountAdapter : Adapter<FragmentData.VehicleCategoryCount> {
    val RESPONSE_NAMES = listOf("category", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData.VehicleCategoryCount {
      var category: VehicleCategory2? = null
      var count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> category = readCategory(reader)
          1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FragmentData.VehicleCategoryCount(key = category!!, availableVehiclesCount = count!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData.VehicleCategoryCount) {
      writer.name("category")
      // The enum's rawValue is written. A category that was read as UNKNOWN__ goes back out as
      // UNKNOWN__'s own rawValue, not as the string that originally came in.
      writer.value(value.key.rawValue)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.availableVehiclesCount)
    }
  }

  /**
   * Same shape as AvailableCountAdapter, but it fills UnavailableVehicleCategoryCount, whose
   * fields are category and unavailableVehiclesCount.
   */
  private object UnavailableCountAdapter : Adapter<FragmentData.UnavailableVehicleCategoryCount> {
    val RESPONSE_NAMES = listOf("category", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData.UnavailableVehicleCategoryCount {
      var category: VehicleCategory2? = null
      var count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> category = readCategory(reader)
          1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FragmentData.UnavailableVehicleCategoryCount(category = category!!, unavailableVehiclesCount = count!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData.UnavailableVehicleCategoryCount) {
      writer.name("category")
      writer.value(value.category.rawValue)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.unavailableVehiclesCount)
    }
  }

  /**
   * Matches the string against every VehicleCategory2 rawValue. A value the enum does not know
   * becomes UNKNOWN__ instead of failing. A JSON null fails at the !! instead.
   */
  private fun readCategory(reader: JsonReader): VehicleCategory2 {
    val rawValue = reader.nextString()!!
    return VehicleCategory2.values().find { it.rawValue == rawValue } ?: VehicleCategory2.UNKNOWN__
  }
}
