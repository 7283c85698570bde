/*
 * Lower-case constants match the schema strings user and administrator exactly, so rawValue equals
 * the name.
 */
package app.request

/**
 * GraphQL enum DeletionRequester. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class DeletionRequester(val rawValue: String) {
  user("user"),
  administrator("administrator"),
  UNKNOWN__("UNKNOWN__");
}
