/*
 * Auth verification modes; the lower-case constants carry identical lower-case raw schema strings.
 */
package app.request

/**
 * GraphQL enum RemoteAuthVerificationMode. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteAuthVerificationMode(val rawValue: String) {
  login("login"),
  signup("signup"),
  update("update"),
  UNKNOWN__("UNKNOWN__");
}
