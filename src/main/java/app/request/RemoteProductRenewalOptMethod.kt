/*
 * Renewal opt methods of a product; each constant's rawValue equals its name, IN and OUT included.
 */
package app.request

/**
 * GraphQL enum RemoteProductRenewalOptMethod. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteProductRenewalOptMethod(val rawValue: String) {
  DISABLED("DISABLED"),
  FORCED("FORCED"),
  IN("IN"),
  OUT("OUT"),
  UNKNOWN__("UNKNOWN__");
}
