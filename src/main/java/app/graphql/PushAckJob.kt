/*
 * Sends a push acknowledgement for one message id; any failure is logged with its cause and not
 * rethrown.
 */
package app.graphql

import app.currency.getCauseMessage
import timber.log.Timber
import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.model.PushMessageId

internal suspend fun UrbanFirebaseMessagingService.PushAckJob(messageId: String) {
    try {
        pushTokenStore.sendPushAck(PushMessageId(messageId))
    } catch (e: Throwable) {
        Timber.e("Failed to send push ack: ${e.getCauseMessage()}")
        // Returning here keeps the success line from being logged after a failed send.
        return
    }
    try {
        Timber.i("Push ack for $messageId is sent")
    } catch (e: Throwable) {
        Timber.e("Failed to send push ack: ${e.getCauseMessage()}")
    }
}
