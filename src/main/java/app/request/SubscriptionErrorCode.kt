/*
 * Subscription error codes with a lookup by raw string.
 */
package app.request

/**
 * GraphQL enum SubscriptionErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SubscriptionErrorCode(val rawValue: String) {
  INACTIVE("INACTIVE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Exact, case-sensitive scan of values(); "inactive" or any other unmatched string yields
     * UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): SubscriptionErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
