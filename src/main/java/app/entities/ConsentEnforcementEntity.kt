/*
 * Three levels of consent enforcement: hidden, required or optional.
 */
package app.entities

enum class ConsentEnforcementEntity {
    HIDDEN,
    REQUIRED,
    OPTIONAL,
}
