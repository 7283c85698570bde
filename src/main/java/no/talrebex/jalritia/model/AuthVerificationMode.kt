/*
 * Lists the purposes of a phone verification and maps each one to the request-layer enum; the
 * exhaustive when makes any new constant need a mapping.
 */
package no.talrebex.jalritia.model

import app.request.RemoteAuthVerificationMode

enum class AuthVerificationMode {
    LOGIN,
    UPDATE,
    SIGNUP;

    companion object {
        fun toRemote(mode: AuthVerificationMode): RemoteAuthVerificationMode =
            when (mode) {
                LOGIN -> RemoteAuthVerificationMode.login
                UPDATE -> RemoteAuthVerificationMode.update
                SIGNUP -> RemoteAuthVerificationMode.signup
            }

    }


}
