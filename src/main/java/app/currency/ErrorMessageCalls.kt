package app.currency

import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt

// The error message helpers of ErrorMessagesKt called with the throwable as first argument.

/** [throwable]'s cause message (see [Throwable.getCauseMessage]). */
fun getCauseMessage(throwable: Throwable): String = throwable.getCauseMessage()

/**
 * [throwable]'s localized message (see [Throwable.getLocalizedErrorMessage]); a null [gestalt]
 * takes the default one.
 */
fun getLocalizedErrorMessage(
    throwable: Throwable,
    resourcesProvider: ResourceTextResolver,
    stringIdFallback: Int = R.string.unexpected_error,
    gestalt: Gestalt? = null,
): String = throwable.getLocalizedErrorMessage(resourcesProvider, stringIdFallback, gestalt ?: Gestalt.default())

/** [exception]'s message for the rider (see [Exception.getUserFacingErrorMessage]). */
fun getUserFacingErrorMessage(
    exception: Exception,
    resourcesProvider: ResourceTextResolver,
    systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    currencyFormatter: ZlotyFormatter,
): String = exception.getUserFacingErrorMessage(resourcesProvider, systemRepository, userRepository, currencyFormatter)
