/*
 * hidden, optional and required are lower-case to match the schema strings exactly.
 */
package app.request

/**
 * GraphQL enum EnforcementCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class EnforcementCode(val rawValue: String) {
  hidden("hidden"),
  optional("optional"),
  required("required"),
  UNKNOWN__("UNKNOWN__");
}
