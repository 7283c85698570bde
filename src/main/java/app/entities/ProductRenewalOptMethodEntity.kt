/*
 * Ways product renewal is chosen: opt in, opt out, forced, disabled or unknown.
 */
package app.entities

enum class ProductRenewalOptMethodEntity {
    OPT_IN,
    OPT_OUT,
    FORCED,
    DISABLED,
    UNKNOWN,
}
