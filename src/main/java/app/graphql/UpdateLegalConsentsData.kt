package app.graphql

import l3.x_2

/**
 * updateLegalConsents is nullable here, so callers must handle a missing result.
 */
data class UpdateLegalConsentsData(
  val updateLegalConsents: UpdateLegalConsents?
) : x_2 {
  override fun toString(): String = "Data(updateLegalConsents=$updateLegalConsents)"
}
