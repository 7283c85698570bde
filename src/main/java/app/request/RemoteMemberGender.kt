/*
 * Member gender values; each lower-case constant carries the same lower-case string as rawValue.
 */
package app.request

/**
 * GraphQL enum RemoteMemberGender. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class RemoteMemberGender(val rawValue: String) {
  female("female"),
  male("male"),
  other("other"),
  UNKNOWN__("UNKNOWN__");
}
