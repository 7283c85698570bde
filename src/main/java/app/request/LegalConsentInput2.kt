package app.request

import l3.A_2

/**
 * Equality and hashing still compare type, enforcement and accepted together.
 */
data class LegalConsentInput2(
  val type: EnforcementType,
  val enforcement: EnforcementCode,
  val accepted: A_2,
) {
  // Printed under the input type's name, without the numeric suffix.
  override fun toString(): String =
    "LegalConsentInput(type=$type, enforcement=$enforcement, accepted=$accepted)"
}
