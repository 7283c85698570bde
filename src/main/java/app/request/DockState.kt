/*
 * Six dock states spelled as in the schema, each rawValue equal to its constant's name, plus
 * UNKNOWN__.
 */
package app.request

/**
 * GraphQL enum DockState. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class DockState(val rawValue: String) {
  ACTIVE("ACTIVE"),
  DECOMMISSIONED("DECOMMISSIONED"),
  MAINTENANCE("MAINTENANCE"),
  NOT_IN_SERVICE("NOT_IN_SERVICE"),
  PLANNING("PLANNING"),
  TESTING("TESTING"),
  UNKNOWN__("UNKNOWN__");
}
