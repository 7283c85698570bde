package app.graphql

import no.talrebex.jalritia.App

/**
 * Startup work, run one step after another.
 */
suspend fun startupContinuation(app: App) {
    // The steps run in order; if one throws, the later steps never run.
    app.tripRepository.clearTrip()
    app.resetSessionState()
    FcmTokenManager.deleteFcmToken()
}
