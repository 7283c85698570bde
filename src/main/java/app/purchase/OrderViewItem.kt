/*
 * Holds one order line's icon, text, optional price and display flags, and re-exposes some of them
 * under alias getters that only forward to the constructor values.
 */
package app.purchase

import androidx.annotation.DrawableRes

data class OrderViewItem(
    @DrawableRes val iconResId: Int,
    val itemText: String,
    val priceText: String?,
    val isStrikeThrough: Boolean,
    val showInfoIcon: Boolean = false,
    @DrawableRes val priceIconResId: Int = 0,
    val isRegistrationFee: Boolean = false,
    @DrawableRes val tooltipIconResId: Int = 0,
) {
    // The names the order-line rows read.
    val label: String get() = itemText
    val amount: String? get() = priceText
    val discount: Boolean get() = isStrikeThrough
    val iconRes: Int get() = iconResId
    /**
     * The info icon comes from tooltipIconResId, not from priceIconResId.
     */
    val infoIconRes: Int get() = tooltipIconResId
    /**
     * A row is clickable only when it is the registration-fee line.
     */
    val clickable: Boolean get() = isRegistrationFee
}
