/*
 * Defines the wallet banner's two button taps and a drawable lookup that tolerates a zero id.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** A tap on one of the wallet banner's buttons. */
enum class WalletBannerAction {
    PRIMARY_BUTTON_CLICK,
    SECONDARY_BUTTON_CLICK
}

/** Drawables by resource id; 0 gives none. */
object DrawableResources {
    /**
     * Zero is never a valid resource id, so it maps to null before any lookup.
     */
    fun getDrawable(context: Context, id: Int): Drawable? =
        if (id == 0) null else ContextCompat.getDrawable(context, id)
}
