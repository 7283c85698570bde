/*
 * Sends client information through nativeClientApi, using fixed literal values plus the
 * repository's systemId, and returns the resulting ConfigurationResponse.
 */
package app.graphql

import no.talrebex.jalritia.model.ConfigurationResponse

suspend fun SyncManager.SendClientInfoCoroutine(): ConfigurationResponse {
    val nativeClientRepository = nativeClientRepository
    val systemId = nativeClientRepository.systemId
    return nativeClientRepository.nativeClientApi.sendClientInfo(
        2574002,
        "7.4.0-example",
        "android",
        "com.example.bikeapp",
        systemId
    )
}
