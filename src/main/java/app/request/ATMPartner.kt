/*
 * Maps ATMPartner schema strings to constants; CardPartner and PartnerId are this same type, so
 * values pass between their users unchanged.
 */
package app.request

/**
 * GraphQL enum ATMPartner. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class ATMPartner(val rawValue: String) {
  milan_atm("milan_atm"),
  obos("obos"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Exact, case-sensitive match: "OBOS" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ATMPartner = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}

/**
 * The same GraphQL enum under the name that CardPartner callers use.
 */
typealias CardPartner = ATMPartner

/**
 * The same GraphQL enum under the name that PartnerId callers use.
 */
typealias PartnerId = ATMPartner
