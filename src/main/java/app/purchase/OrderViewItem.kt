package app.purchase

import androidx.annotation.DrawableRes

data class OrderViewItem(
    @DrawableRes val iconResId: Int,
    val itemText: String,
    val priceText: String?,
    val isStrikeThrough: Boolean,
    val showInfoIcon: Boolean = false,
    @DrawableRes val priceIconResId: Int = 0,
)
