/*
 * Gender of a profile; ProfileInfoEntity defaults it to UNKNOWN.
 */
package app.entities

enum class GenderEntity {
    MALE,
    FEMALE,
    OTHER,
    UNKNOWN,
}
