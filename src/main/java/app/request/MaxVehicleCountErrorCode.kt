/*
 * Besides UNKNOWN__, REACHED is the only constant, spelled as in the schema.
 */
package app.request

/**
 * GraphQL enum MaxVehicleCountErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class MaxVehicleCountErrorCode(val rawValue: String) {
  REACHED("REACHED"),
  UNKNOWN__("UNKNOWN__");
}
