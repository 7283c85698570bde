/*
 * How a product's duration is counted; the lower-case constants carry identical lower-case raw
 * values.
 */
package app.request

/**
 * GraphQL enum RemoteProductDurationMethod. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteProductDurationMethod(val rawValue: String) {
  absolute("absolute"),
  relative("relative"),
  UNKNOWN__("UNKNOWN__");
}
