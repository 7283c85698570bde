/*
 * Holds a legal consent as a pair of enum values, enforcement and type, with equality, hashing and
 * text form based on both. The internal constructor takes a bit mask of decoded elements and
 * rejects the pair unless both bits are set. The companion keeps the two enum serializers that
 * LegalConsentEntitySerializer reads by index.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class LegalConsentEntity(
  val enforcement: ConsentEnforcementEntity,
   val type: LegalConsentTypeEntity) {
  // Used when deserializing; both elements must have been decoded.
  internal constructor(seen: Int, enforcement: ConsentEnforcementEntity?, type: LegalConsentTypeEntity?) : this(
      enforcement.also {
        // Example: seen = 1 means only enforcement was decoded. 1 and 3 is 1, not 3, so
        // throwMissingFieldException runs before either !! is reached.
        if (3 != (seen and 3)) {
          throwMissingFieldException(seen, 3, LegalConsentEntity.serializer().descriptor)
        }
      }!!,
      type!!)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegalConsentEntity) return false
    if (enforcement != other.enforcement) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    var result = enforcement.hashCode()
    result = 31 * result + type.hashCode()
    return result
  }

  override fun toString(): String {
    return "LegalConsentEntity(enforcement=" + enforcement + ", type=" + type + ")"
  }
  companion object {
    /**
     * Index 0 serializes ConsentEnforcementEntity and index 1 serializes LegalConsentTypeEntity,
     * matching the element order in LegalConsentEntitySerializer.
     */
    internal val hexOutputChar: Array<KSerializer<out Enum<*>>> = arrayOf(createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.ConsentEnforcementEntity",
            ConsentEnforcementEntity.values()),
            createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.LegalConsentTypeEntity",
            LegalConsentTypeEntity.values()))
  }
}
