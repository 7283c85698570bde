/*
 * Adds identity, locale and auth headers to each outgoing OkHttp request, then passes it down the
 * chain. The system id and token are read from the stores on every call, so changes to them apply
 * to the next request.
 */
package app.network

import android.os.Build
import app.area.SystemIdStore
import app.area.TokenRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class HeaderInterceptor(
    private val systemIdRepository: SystemIdStore,
    private val authRepository: TokenRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        request.header("User-Agent", "Acme rider-app com.acme.citybike.sampletown/7.4.0-sampletown-2574002 (${Build.MANUFACTURER} ${Build.MODEL}; Android SDK ${Build.VERSION.SDK_INT})")
        request.header("systemId", systemIdRepository.systemId)
        val supportedLocales = listOf("en", "de", "fr", "it", "nb", "pl", "sv", "uk", "fi")
        val language = Locale.getDefault().language
        // Fall back to English when the device language is not supported
        request.header("locale", if (supportedLocales.contains(language)) language!! else "en")
        // Unlike the locale header, this sends the raw device language with no fallback to
        // English.
        request.header("Accept-Language", Locale.getDefault().language)
        request.header("apollographql-client-name", "bikesharing-multicity-android")
        request.header("apollographql-client-version", "7.4.0-sampletown")

        val apiToken = authRepository.apiToken
        // With no stored token, the request goes out without an Authorization header.
        if (apiToken != null) request.header("Authorization", "Bearer ${apiToken.value}")

        return chain.proceed(request.build())
    }
}
