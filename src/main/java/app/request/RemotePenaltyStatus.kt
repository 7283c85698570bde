/*
 * Penalty levels as a GraphQL enum; each constant's rawValue is its own name, unchanged.
 */
package app.request

/**
 * GraphQL enum RemotePenaltyStatus. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemotePenaltyStatus(val rawValue: String) {
  BLOCKED("BLOCKED"),
  SEVERE_WARNING("SEVERE_WARNING"),
  WARNING("WARNING"),
  UNKNOWN__("UNKNOWN__");
}
