/*
 * Ten order line kinds plus UNKNOWN__, each with a rawValue spelled exactly as its constant's
 * name; a new schema kind needs its own constant here.
 */
package app.request

/**
 * GraphQL enum OrderLineType2. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class OrderLineType2(val rawValue: String) {
  EXTENDED_RENTAL("EXTENDED_RENTAL"),
  FREE_FLOATING_DOCKING_FEE("FREE_FLOATING_DOCKING_FEE"),
  FREE_MINUTES_PER_DAY("FREE_MINUTES_PER_DAY"),
  PAY2GO("PAY2GO"),
  REGISTRATION_FEE("REGISTRATION_FEE"),
  RESERVATION("RESERVATION"),
  SUBSCRIPTION("SUBSCRIPTION"),
  TRIP("TRIP"),
  VALUE_CODE("VALUE_CODE"),
  WALLET_DEPOSIT("WALLET_DEPOSIT"),
  UNKNOWN__("UNKNOWN__");
}
