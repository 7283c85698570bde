/*
 * Sharing kinds for bikes and scooters, plus an UNKNOWN value.
 */
package app.entities

enum class GestaltTypeEntity {
    BIKESHARING,
    SCOOTERSHARING,
    UNKNOWN,
}
