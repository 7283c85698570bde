/*
 * Penalty levels, declared from none through warnings to blocked; PenaltyEntity defaults to the
 * first.
 */
package app.entities

enum class PenaltyStatusEntity {
    NO_PENALTIES,
    WARNING,
    SEVERE_WARNING,
    BLOCKED,
}
