/*
 * Shows a profile step's error string as a long Toast on this Context.
 */
package onboarding.profile

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows the error message [messageId] of a profile step.
 */
fun Context.showErrorPager(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
}
