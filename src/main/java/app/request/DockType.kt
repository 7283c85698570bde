/*
 * physical is its one schema value, kept lower-case as the schema spells it.
 */
package app.request

/**
 * GraphQL enum DockType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class DockType(val rawValue: String) {
  physical("physical"),
  UNKNOWN__("UNKNOWN__");
}
