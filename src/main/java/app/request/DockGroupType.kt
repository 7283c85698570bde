/*
 * The constants keep the schema's lower-case spelling, so combined, physical and virtual equal
 * their raw values.
 */
package app.request

/**
 * GraphQL enum DockGroupType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class DockGroupType(val rawValue: String) {
  combined("combined"),
  physical("physical"),
  virtual("virtual"),
  UNKNOWN__("UNKNOWN__");
}
