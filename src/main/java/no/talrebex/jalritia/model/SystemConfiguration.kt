package no.talrebex.jalritia.model

import app.graphql.Configuration

data class SystemConfiguration(
  val showAgreedToSendDataToThirdParties: Boolean = false
) {

  companion object {
    /**
     * A missing remote flag becomes false, matching the constructor default.
     */
    fun fromRemote(remote: Configuration): SystemConfiguration {
      return SystemConfiguration(
        showAgreedToSendDataToThirdParties = remote.showAgreedToSendData ?: false
      )
    }
  }
}
