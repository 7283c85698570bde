/*
 * Wallet enablement modes with rawValue equal to name; RemoteWalletEnablement is a typealias for
 * this same enum, not a second type.
 */
package app.request

/**
 * GraphQL enum WalletEnablement. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class WalletEnablement(val rawValue: String) {
  DISABLED("DISABLED"),
  FORCED("FORCED"),
  OPT_IN("OPT_IN"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that RemoteWalletEnablement callers use.
 */
typealias RemoteWalletEnablement = WalletEnablement
