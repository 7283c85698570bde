/*
 * Lets the phone screen check and dismiss its snackbar as the snackbar manager would, using the
 * snackbar itself as its manager callback.
 */
package app.phoneauth

import com.google.android.material.snackbar.Snackbar

/**
 * What the phone screen asks of the snackbar manager: [n] is the lock the check runs under, and
 * [s] tells whether the banner of [callback] is the one shown (or about to be).
 */
internal object SnackbarManagerView {
    val n = Any()

    /**
     * Anything but a Snackbar, null included, gives false.
     */
    fun s(callback: Any?): Boolean = (callback as? Snackbar)?.isShownOrQueued == true
}

/** The banner, as the snackbar manager knows it. */
internal val Snackbar.managerCallback: Any
    get() = this

/** Dismisses the banner ([event] is the manual dismiss event, 3). */
internal fun Snackbar.dispatchDismiss(@Suppress("UNUSED_PARAMETER") event: Int) = dismiss()
