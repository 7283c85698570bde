/*
 * Ids of known partners plus UNKNOWN, which UnknownPartnerAccountEntity uses as its default.
 */
package app.entities

enum class PartnerIdEntity {
    MILAN_ATM,
    OBOS,
    UNKNOWN,
}
