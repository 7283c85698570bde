/*
 * General timing error codes with a lookup from the raw string.
 */
package app.request

/**
 * GraphQL enum TimingErrorCode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class TimingErrorCode(val rawValue: String) {
  COOLOFF_PERIOD("COOLOFF_PERIOD"),
  TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Case-sensitive scan of values(); "TOO_MANY_REQUESTS" maps to its constant, and any other
     * unmatched string maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TimingErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
