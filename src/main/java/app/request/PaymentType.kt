/*
 * Payment kinds as a GraphQL enum; each rawValue repeats the constant's name exactly, the digit in
 * PAY2GO included, so name and rawValue can stand for each other.
 */
package app.request

/**
 * GraphQL enum PaymentType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class PaymentType(val rawValue: String) {
  BUSINESS_REGISTRATION_FEE("BUSINESS_REGISTRATION_FEE"),
  BUSINESS_REGULAR_CHARGE("BUSINESS_REGULAR_CHARGE"),
  EXTENDED_RENTAL("EXTENDED_RENTAL"),
  PAY2GO("PAY2GO"),
  REGISTRATION_FEE("REGISTRATION_FEE"),
  RESERVATION("RESERVATION"),
  SUBSCRIPTION("SUBSCRIPTION"),
  TRIP("TRIP"),
  VALUE_CODE("VALUE_CODE"),
  VERIFICATION("VERIFICATION"),
  WALLET_DEPOSIT("WALLET_DEPOSIT"),
  UNKNOWN__("UNKNOWN__");
}
