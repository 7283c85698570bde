/*
 * Wraps one nullable Boolean; its toString labels the value Configuration, not Configuration2.
 */
package app.graphql

data class Configuration2(
    val showAgreedToSendDataToThirdPartiesCheckbox: Boolean?,
) {
    override fun toString(): String =
        "Configuration(showAgreedToSendDataToThirdPartiesCheckbox=$showAgreedToSendDataToThirdPartiesCheckbox)"
}
