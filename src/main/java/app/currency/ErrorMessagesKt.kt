/*
 * Turns exceptions into text for the user, preferring descriptions from `UipPlatformError` and
 * falling back to a string resource. `getUserFacingErrorMessage` first looks at the server error
 * code, picking a closed-dock-group message with formatted working hours or a low-balance message
 * with the formatted minimum balance. Every other case goes to `getLocalizedErrorMessage`, using
 * the gestalt from system metadata. For users with superpowers, it appends a debug line.
 */
package app.currency

import androidx.annotation.StringRes
import app.currency.DateFormats.formatWorkingHours
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_INSUFFICIENT_FUNDS
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_WALLET_BALANCE_LOW
import no.talrebex.jalritia.model.ZonedWorkingHours

fun Throwable.getLocalizedErrorMessage(
    resourcesProvider: ResourceTextResolver,
    @StringRes stringIdFallback: Int = R.string.unexpected_error,
    gestalt: Gestalt = Gestalt.default(),
): String {
    return if (this is UipPlatformError) {
        val uipPlatformErrorMessage = getLocalizedErrorDescription(resourcesProvider, gestalt)
        // An empty description from the platform error falls back to the resource, just as any
        // other throwable does.
        if (uipPlatformErrorMessage.isEmpty()) {
            resourcesProvider.formatText(stringIdFallback)
        } else {
            uipPlatformErrorMessage
        }
    } else {
        resourcesProvider.formatText(stringIdFallback)
    }
}

fun Exception.getUserFacingErrorMessage(
    resourcesProvider: ResourceTextResolver,
    systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    currencyFormatter: ZlotyFormatter,
): String {
    val isUipPlatformError = this is UipPlatformError
    return if (isUipPlatformError) {
        with(this as UipPlatformError) {
            when (serverErrorCode) {
                ERR_DOCKGROUP_CLOSED -> {
                    val metadata = systemRepository.metadata
                    getDockGroupClosedErrorMessage(
                        resourcesProvider,
                        formatWorkingHours(ZonedWorkingHours(metadata.workingHours, metadata.timezone))
                    )
                }

                // Both funding codes share one message that shows the wallet minimum balance from
                // system metadata.
                ERR_INSUFFICIENT_FUNDS, ERR_WALLET_BALANCE_LOW ->
                    getWalletBalanceLowMessage(
                        resourcesProvider,
                        currencyFormatter.format(systemRepository.metadata.walletMinBalance)
                    )

                else -> getLocalizedErrorMessage(
                    resourcesProvider,
                    gestalt = systemRepository.metadata.gestalt
                )
            }
        }
    } else {
        getLocalizedErrorMessage(
            resourcesProvider,
            gestalt = systemRepository.metadata.gestalt
        )
    }.plus(
        if (userRepository.hasSuperpowers()) {
            "\nSuperpowers: ${this.run {
                if (isUipPlatformError) {
                    this
                } else {
                    getCauseMessage()
                }
            }}" 
        } else ""
    )
}

fun Throwable.getCauseMessage(): String {
    // Falls back to the throwable's own `toString` when there is no cause or the cause has no
    // message.
    return cause?.message ?: toString()
}
