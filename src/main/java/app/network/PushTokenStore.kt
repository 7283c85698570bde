/*
 * Acknowledges a push message with one blocking HTTP POST run on the IO dispatcher. The caller
 * suspends until the server answers, and it gets an exception when the call fails.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import no.talrebex.jalritia.model.PushMessageId
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Non-GraphQL call to the app's server: acknowledges a received push message. Posted as JSON to
 * "push-ack" beside the GraphQL endpoint; an HTTP error throws.
 */
class PushTokenStore(
    private val serverUrl: String,
    private val okHttpClient: OkHttpClient,
) {
    suspend fun sendPushAck(messageId: PushMessageId): Unit = withContext(Dispatchers.IO) {
        val body = buildJsonObject { put("id", messageId.value) }
            .toString().toRequestBody("application/json".toMediaType())
        // Resolving replaces the last path segment, so a server URL ending in /api/graphql posts
        // to /api/push-ack.
        val request = Request.Builder().url(serverUrl.toHttpUrl().resolve("push-ack")!!).post(body).build()
        // use closes the response whether check passes or throws.
        okHttpClient.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Push ack failed: HTTP ${response.code}" }
        }
    }
}
