package app.request

import com.apollographql.apollo3.api.Optional

/**
 * Equality and hashing still compare type, enforcement and accepted together.
 */
data class LegalConsentInput2(
  val type: EnforcementType,
  val enforcement: EnforcementCode,
  val accepted: Optional<Boolean?>,
) {
  // Printed under the input type's name, without the numeric suffix.
  override fun toString(): String =
    "LegalConsentInput(type=$type, enforcement=$enforcement, accepted=$accepted)"
}
