/*
 * Each constant is spelled exactly as its schema string, so rawValue and the name agree for all
 * four items and for UNKNOWN__.
 */
package app.request

/**
 * GraphQL enum EnforcementType. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class EnforcementType(val rawValue: String) {
  registration_agreement_withdrawal("registration_agreement_withdrawal"),
  send_data_to_third_parties("send_data_to_third_parties"),
  subscription_agreement_withdrawal("subscription_agreement_withdrawal"),
  terms_of_use_and_privacy_policy("terms_of_use_and_privacy_policy"),
  UNKNOWN__("UNKNOWN__");
}
