/*
 * Pairs a string resource with a drawable resource.
 */
package app.purchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class IconInfo(
    @StringRes val textResId: Int,
    @DrawableRes val iconResId: Int,
)
