/*
 * ILLEGAL_DOCKING is the one schema value; its rawValue repeats its name.
 */
package app.request

/**
 * GraphQL enum AreaType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class AreaType(val rawValue: String) {
  ILLEGAL_DOCKING("ILLEGAL_DOCKING"),
  UNKNOWN__("UNKNOWN__");
}
