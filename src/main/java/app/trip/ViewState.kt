/*
 * Immutable description of one illustration screen: texts, drawable, tint and width resources, and
 * two button flags. The defaults give a tinted illustration of default width with drawable id 0
 * and both buttons hidden.
 */
package app.trip

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import no.talrebex.jalritia.R

data class ViewState(
    val title: String = "",
    val subtitle: String = "",
    @DrawableRes val illustrationResId: Int = 0,
    // 0 leaves the illustration untinted
    @ColorRes val illustrationTintResId: Int = R.color.trip_state_illustration_tint,
    @DimenRes val illustrationWidthResId: Int = R.dimen.trip_state_illustration_default_width,       // default width
    val isButtonHideVisible: Boolean = false,
    val isHelpButtonVisible: Boolean = false
)
