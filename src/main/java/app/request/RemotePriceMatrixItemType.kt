/*
 * Kinds of price matrix item; each rawValue is spelled exactly as the constant's name.
 */
package app.request

/**
 * GraphQL enum RemotePriceMatrixItemType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemotePriceMatrixItemType(val rawValue: String) {
  PERIOD("PERIOD"),
  UNLOCK("UNLOCK"),
  UNKNOWN__("UNKNOWN__");
}
