/*
 * Small helpers for the welcome screens: AppCompat lookups of drawables and colour state lists, an
 * error snackbar, and a SharedPreferences store for the onboarding flag.
 */
package app.jalritia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.snackbar.Snackbar

/** Drawables of the app's resources. */
object Drawables {
    fun get(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}

/** Colour state lists of the app's resources. */
object ColorStates {
    /**
     * Here the resource id comes before the context, the reverse of the argument order in
     * Drawables.get.
     */
    fun get(resId: Int, context: Context): ColorStateList? = AppCompatResources.getColorStateList(context, resId)
}

/** Shows [message] as an error in a snackbar over this view. */
fun View.showErrorSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

/**
 * The onboarding's own flags on the device: whether the rider has gone through the welcome.
 */
class OnboardingSessionStore(context: Context) {

    /**
     * A private preferences file named onboarding, kept apart from the app's other preference
     * files.
     */
    private val prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    suspend fun setOnboardingComplete() {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETE, true).apply()
    }

    suspend fun invalidateOnboardingFlag() {
        // Removing the key, rather than writing false, makes a later read return whatever default
        // the reader passes.
        prefs.edit().remove(KEY_ONBOARDING_COMPLETE).apply()
    }

    private companion object {
        const val KEY_ONBOARDING_COMPLETE = "onboarding_complete"
    }
}
