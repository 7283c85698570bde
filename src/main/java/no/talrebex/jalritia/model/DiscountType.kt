/*
 * Kinds of discount as a plain enum, with no attached data or behaviour.
 */
package no.talrebex.jalritia.model

enum class DiscountType {
    ABSOLUTE,
    RELATIVE,
    PARTNERSHIP,
}
