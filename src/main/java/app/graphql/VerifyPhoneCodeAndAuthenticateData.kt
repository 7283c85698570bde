package app.graphql

import l3.x_2

data class VerifyPhoneCodeAndAuthenticateData(
    val verifyPhoneCodeAndAuthenticate: VerifyPhoneCodeAndAuthenticate
) : x_2 {
    /**
     * Prints the short name "Data" rather than the class name.
     */
    override fun toString(): String {
        return "Data(verifyPhoneCodeAndAuthenticate=$verifyPhoneCodeAndAuthenticate)"
    }
}
