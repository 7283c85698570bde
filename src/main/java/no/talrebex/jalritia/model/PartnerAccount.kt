/*
 * Converts remote partner-account responses into the app's partner account types, choosing the
 * branch by the GraphQL type name. A MilanATMCard response becomes a MilanAtmCard, and any other
 * type name on a plain account gives UnknownPartnerAccount. The attach and detach converters
 * return only on success. Otherwise they throw the server error built from the error branch, or
 * they log an unrecognised type name and throw a generic UipPlatformError.
 */
package no.talrebex.jalritia.model

import timber.log.Timber
import app.account.data.OnMilanATMCard
import app.account.data.PartnerAccount2
import app.graphql.AttachPartnerAccount
import app.graphql.DetachPartnerAccount
import app.graphql.MilanAtmCard2

/** Class contain the information from the different partner services. */
sealed class PartnerAccount {
    companion object {
        fun from(remotePartnerAccount: PartnerAccount2): PartnerAccount {
            // A MilanATMCard type name is expected to come with its onMilanATMCard fragment; the
            // !! throws if that fragment is absent.
            return when (remotePartnerAccount.typename) {
                "MilanATMCard" -> from(remotePartnerAccount.onMilanATMCard!!)
                else -> UnknownPartnerAccount()
            }
        }

        private fun from(onMilanATMCard: OnMilanATMCard): MilanAtmCard {
            return MilanAtmCard(
                partnerId = PartnerId.from(onMilanATMCard.partnerId),
                isValid = onMilanATMCard.isValid,
                saleDeviceId = onMilanATMCard.identificationNumber,
                serialNumber = onMilanATMCard.serialNumber
            )
        }

        /**
         * Public overload for a MilanAtmCard2, mapped field for field like the private one, with
         * identificationNumber stored as saleDeviceId.
         */
        fun from(remoteMilanAtmCard: MilanAtmCard2): MilanAtmCard {
            return MilanAtmCard(
                partnerId = PartnerId.from(remoteMilanAtmCard.partnerId),
                isValid = remoteMilanAtmCard.isValid,
                saleDeviceId = remoteMilanAtmCard.identificationNumber,
                serialNumber = remoteMilanAtmCard.serialNumber
            )
        }

        fun fromMilanRemoteAttach(result: AttachPartnerAccount): MilanAtmCard {
            // This returns only on success; error and unrecognised responses always end in an
            // exception, so callers must catch failures.
            when (result.__typename) {
                "MilanATMCard" -> {
                    return from(result.onMilanATMCard!!)
                }
                "AttachPartnerAccountError" -> {
                    throw AttachPartnerAccountServerError.from(result.onAttachPartnerAccountError!!)
                }
                else -> {
                    Timber.d("Unknown attachMilanAtmPartnerAccount response: %s", result.__typename)
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        fun fromRemoteDetach(result: DetachPartnerAccount): PartnerId {
            // On success, only the detached partner's id is returned.
            when (result.__typename) {
                "PartnerAccountDetached" -> {
                    return PartnerId.from(result.onPartnerAccountDetached!!.partnerId)
                }
                "DetachPartnerAccountError" -> {
                    throw DetachPartnerAccountServerError.from(result.onDetachPartnerAccountError!!)
                }
                else -> {
                    Timber.d("Unknown detachPartnerAccount response: %s", result.__typename)
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }
    }
}
