/*
 * Vehicle-sharing system kinds, rawValue equal to each name; ServerSideSystemType after the enum
 * is this same enum under another name.
 */
package app.request

/**
 * GraphQL enum SystemType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SystemType(val rawValue: String) {
  BIKESHARING("BIKESHARING"),
  SCOOTERSHARING("SCOOTERSHARING"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that ServerSideSystemType callers use.
 */
typealias ServerSideSystemType = SystemType
