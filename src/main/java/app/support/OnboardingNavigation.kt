/*
 * Builds the Intent that opens OnboardingActivity with authentication marked as required, adding
 * the deeplink handler's URL as an extra only when a handler is given. Also supplies a read-only
 * composable that looks up a string resource through the current composition's context.
 */
package app.support

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.graphql.DeeplinkHandler
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

abstract class OnboardingNavigation {

    companion object {
        fun createIntent(
            context: Context,
            deeplinkHandler: DeeplinkHandler?,
        ): Intent = Intent(context, OnboardingActivity::class.java).apply {
            // This flag is set on every Intent built here, whether or not a deeplink is attached.
            putExtra("key_is_auth_required", true)
            // With a null handler, the Intent carries no "DEEPLINK_INTENT_KEY" extra at all.
            if (deeplinkHandler != null) {
                putExtra("DEEPLINK_INTENT_KEY", deeplinkHandler.url)
            }
        }

        @Composable
        @ReadOnlyComposable
        fun stringResource(@StringRes stringId: Int): String {
            // Reading the configuration subscribes to configuration changes.
            LocalConfiguration.current
            // The lookup goes through the context's resources, so the string follows that
            // context's configuration.
            val resources = LocalContext.current.resources
            return resources.getString(stringId)
        }
    }
}
