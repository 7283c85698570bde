package app.graphql

import app.currency.getCauseMessage
import app.logging.Logger2
import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.model.PushMessageId

/**
 * A failed ack is logged and swallowed, never rethrown. The early return keeps the success log
 * from running.
 */
internal suspend fun UrbanFirebaseMessagingService.PushAckJob(messageId: String) {
    try {
        nativeClientRepository.pushTokenStore.sendPushAck(PushMessageId(messageId))
    } catch (e: Throwable) {
        Logger2.error("Failed to send push ack: ${e.getCauseMessage()}")
        return
    }
    try {
        Logger2.info("Push ack for $messageId is sent")
    } catch (e: Throwable) {
        Logger2.error("Failed to send push ack: ${e.getCauseMessage()}")
    }
}
