/*
 * Sources of an entry: user, administrator, or UNKNOWN.
 */
package app.entities

enum class SourceEntity {
    USER,
    ADMINISTRATOR,
    UNKNOWN,
}
