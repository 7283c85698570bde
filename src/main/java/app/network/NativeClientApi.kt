/*
 * Sends the app's build details to the server over plain OkHttp and decodes the configuration it
 * returns. sendClientInfo builds a JSON body and posts it with a blocking call on the IO
 * dispatcher. It fails on any status outside the 2xx range.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import no.talrebex.jalritia.model.ConfigurationResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Non-GraphQL call to the app's server: reports the client build and gets back whether it may
 * still be used (the kill switch). Posted as JSON to "client-info" beside the GraphQL endpoint.
 */
class NativeClientApi(
    private val serverUrl: String,
    private val okHttpClient: OkHttpClient,
) {
    /**
     * ignoreUnknownKeys lets the server add fields to the response without breaking decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun sendClientInfo(
        versionCode: Int,
        versionName: String,
        platform: String,
        packageName: String,
        systemId: String,
    ): ConfigurationResponse = withContext(Dispatchers.IO) {
        val body = buildJsonObject {
            put("versionCode", versionCode)
            put("versionName", versionName)
            put("platform", platform)
            put("packageName", packageName)
            put("systemId", systemId)
        }.toString().toRequestBody("application/json".toMediaType())
        // resolve follows URL rules: for a server path ending in a slash, client-info is appended
        // to it; without the slash, client-info replaces the last path segment, so a path
        // /api/graphql resolves to /api/client-info. toHttpUrl throws on a malformed server URL.
        val request = Request.Builder().url(serverUrl.toHttpUrl().resolve("client-info")!!).post(body).build()
        // use closes the response even when check or decoding throws.
        okHttpClient.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Client info failed: HTTP ${response.code}" }
            json.decodeFromString(ConfigurationResponse.serializer(), response.body!!.string())
        }
    }
}
