/*
 * Holds client settings read from the remote configuration; a missing checkbox flag reads as
 * false.
 */
package no.talrebex.jalritia.model

import app.graphql.Configuration2

data class SystemConfiguration(
  val showAgreedToSendDataToThirdParties: Boolean = false
) {

  companion object {
    fun fromRemote(remote: Configuration2): SystemConfiguration {
      return SystemConfiguration(
        showAgreedToSendDataToThirdParties = remote.showAgreedToSendDataToThirdPartiesCheckbox ?: false
      )
    }
  }
}
