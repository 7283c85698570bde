/*
 * Three states of the email hint; the enum carries no data.
 */
package ui.profile

/**
 * The hint under the email field: none, "required", or the invalid-address hint.
 */
enum class FieldHint {
    EMPTY,
    REQUIRED,
    HINT,
}
