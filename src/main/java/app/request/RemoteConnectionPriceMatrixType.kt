/*
 * Price matrix kinds of a connection; each constant's rawValue is identical to its name.
 */
package app.request

/**
 * GraphQL enum RemoteConnectionPriceMatrixType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteConnectionPriceMatrixType(val rawValue: String) {
  RESERVATION("RESERVATION"),
  TRIP("TRIP"),
  UNKNOWN__("UNKNOWN__");
}
