/*
 * Two states: the subscription has no product, or it has one.
 */
package app.profile.ui

/** Whether the rider's subscription has a product. */
enum class ProductState {
    ABSENT,
    PRESENT
}
