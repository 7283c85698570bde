package no.talrebex.jalritia.ui.purchase

import androidx.annotation.StringRes
import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt

/**
 * The error's message for the rider, in the static form the purchase view models call; a null
 * gestalt means the default one.
 */
fun getLocalizedErrorMessage(
    e: Throwable,
    resourcesProvider: ResourceTextResolver,
    @StringRes stringIdFallback: Int = R.string.unexpected_error,
    gestalt: Gestalt? = null,
): String = e.getLocalizedErrorMessage(resourcesProvider, stringIdFallback, gestalt ?: Gestalt.default())

/** The cause's message of e, in the static form the purchase view models call. */
fun getCauseMessage(e: Throwable): String = e.getCauseMessage()
