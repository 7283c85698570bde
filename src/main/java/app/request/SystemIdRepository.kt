/*
 * Only the UNKNOWN__ fallback constant is declared, so every value of this enum is UNKNOWN__.
 */
package app.request

/**
 * GraphQL enum SystemIdRepository. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class SystemIdRepository(val rawValue: String) {
  UNKNOWN__("UNKNOWN__");
}
