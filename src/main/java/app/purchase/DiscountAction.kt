/*
 * Three discount actions: apply, revoke, or UNDEFINED.
 */
package app.purchase

enum class DiscountAction {
    APPLY,
    REVOKE,
    UNDEFINED,
}
