/*
 * Defines the stored form of a vehicle: only id is required, and every other property defaults to
 * null, false, BIKE or UNKNOWN. Equality and hashing compare all eleven properties. The companion
 * holds enum serializers built from the VehicleCategory3 and LockVisual2 values under fixed serial
 * names, and the file-level opt-in and suppression let this file reach createSimpleEnumSerializer
 * although the library does not make it visible for ordinary calls.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable
public class VehicleEntity(
  public val id: String,
  public val name: String? = null,
  public val number: String? = null,
  public val category: VehicleCategory3 = VehicleCategory3.BIKE,
  public val isVirtuallyCapable: Boolean = false,
  public val isAvailable: Boolean = false,
  public val batteryCharge: Int? = null,
  public val location: VehicleLocationEntity? = null,
  public val lockVisual: LockVisual2 = LockVisual2.UNKNOWN,
  public val maxRange: Int? = null,
  public val currentRange: Int? = null,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VehicleEntity) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (number != other.number) return false
    if (category != other.category) return false
    if (isVirtuallyCapable != other.isVirtuallyCapable) return false
    if (isAvailable != other.isAvailable) return false
    if (batteryCharge != other.batteryCharge) return false
    if (location != other.location) return false
    if (lockVisual != other.lockVisual) return false
    if (maxRange != other.maxRange) return false
    if (currentRange != other.currentRange) return false
    return true
  }

  /**
   * Each nullable property contributes 0 when null, and every property that equals compares is
   * folded in, which keeps equal instances on equal hashes.
   */
  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (number?.hashCode() ?: 0)
    result = 31 * result + category.hashCode()
    result = 31 * result + isVirtuallyCapable.hashCode()
    result = 31 * result + isAvailable.hashCode()
    result = 31 * result + (batteryCharge?.hashCode() ?: 0)
    result = 31 * result + (location?.hashCode() ?: 0)
    result = 31 * result + lockVisual.hashCode()
    result = 31 * result + (maxRange?.hashCode() ?: 0)
    result = 31 * result + (currentRange?.hashCode() ?: 0)
    return result
  }

  // The id is printed in the form of its VehicleId wrapper.
  public override fun toString(): String = "VehicleEntity(id=VehicleId(value=$id), name=$name, number=$number, " +
      "category=$category, isVirtuallyCapable=$isVirtuallyCapable, isAvailable=$isAvailable, " +
      "batteryCharge=$batteryCharge, location=$location, lockVisual=$lockVisual, " +
      "maxRange=$maxRange, currentRange=$currentRange)"

  public companion object {
    /**
     * Entries line up with constructor parameters by index: slot 3 is category and slot 8 is
     * lockVisual, and the other nine slots are null, so adding or moving a parameter means
     * shifting these slots to match.
     */
    public val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            createSimpleEnumSerializer(
                "no.talrebex.jalritia.data.local.entities.VehicleCategoryEntity",
                VehicleCategory3.values()),
            null,
            null,
            null,
            null,
            createSimpleEnumSerializer(
                "no.talrebex.jalritia.data.local.entities.LockVisualEntity",
                LockVisual2.values()),
            null,
            null,
        )
  }
}
