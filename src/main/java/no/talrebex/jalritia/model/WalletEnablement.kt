/*
 * Maps the remote wallet enablement setting onto a local enum, where UNKNOWN covers any remote
 * value other than DISABLED, OPT_IN and FORCED.
 */
package no.talrebex.jalritia.model

import app.request.RemoteWalletEnablement

enum class WalletEnablement {
    DISABLED,
    OPT_IN,
    FORCED,
    UNKNOWN;

    companion object {
        fun fromRemote(enablement: RemoteWalletEnablement): WalletEnablement {
            return when (enablement) {
                RemoteWalletEnablement.DISABLED -> DISABLED
                RemoteWalletEnablement.OPT_IN -> OPT_IN
                RemoteWalletEnablement.FORCED -> FORCED
                else -> UNKNOWN
            }
        }
    }
}
