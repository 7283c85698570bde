/*
 * Subscription states; lower-case constants whose raw values match their names exactly.
 */
package app.request

/**
 * GraphQL enum SubscriptionState. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SubscriptionState(val rawValue: String) {
  activated("activated"),
  disabled("disabled"),
  disables("disables"),
  pending("pending"),
  UNKNOWN__("UNKNOWN__");
}
