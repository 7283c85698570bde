/*
 * Three visibilities, named like View's: VISIBLE, INVISIBLE and GONE.
 */
package app.purchase

/**
 * Visibility of a part of the purchase screen.
 */
enum class PriceInfo {
    VISIBLE,
    INVISIBLE,
    GONE,
}
