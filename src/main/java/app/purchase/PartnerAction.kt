/*
 * Two partner code actions: apply or revoke.
 */
package app.purchase

enum class PartnerAction {
    APPLY,
    REVOKE,
}
