/*
 * Six invoice statuses spelled as in the schema; each rawValue equals its constant's name.
 */
package app.request

/**
 * GraphQL enum InvoiceStatus2. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class InvoiceStatus2(val rawValue: String) {
  COLLECTION_FAILED("COLLECTION_FAILED"),
  DRAFT("DRAFT"),
  OPEN("OPEN"),
  PAID("PAID"),
  UNCOLLECTIBLE("UNCOLLECTIBLE"),
  VOID("VOID"),
  UNKNOWN__("UNKNOWN__");
}
