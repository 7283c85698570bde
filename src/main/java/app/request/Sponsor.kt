/*
 * Sponsors as a GraphQL enum, rawValue equal to each name; SponsorEnum after the enum is this same
 * type, not a copy.
 */
package app.request

/**
 * GraphQL enum Sponsor. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class Sponsor(val rawValue: String) {
  ATB("ATB"),
  FOODORA("FOODORA"),
  OBOS("OBOS"),
  UNKNOWN__("UNKNOWN__");
}

/**
 * The same GraphQL enum under the name that SponsorEnum callers use.
 */
typealias SponsorEnum = Sponsor
