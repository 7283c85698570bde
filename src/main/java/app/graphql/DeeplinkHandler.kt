/*
 * Turns a link string into a DeeplinkDestination once, in the constructor. Links matching
 * httpsLinkRegex are parsed with URL. For /confirmEmail and /vehicle the value comes from a query
 * parameter, and for other paths from the first two path segments. Links matching
 * customSchemeRegex are split after the scheme separator. The resulting area and value pair is
 * mapped to a destination, falling back to NoDeeplink, or to MapDestination for stations without a
 * value.
 */
package app.graphql

import android.net.Uri
import android.content.Intent
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

data class DeeplinkHandler(val url: String) {

    val destination: DeeplinkDestination

    init {
        val log = Timber

        // Yields Pair(area, value), or Pair(null, null) for a string that matches neither pattern
        // or that URL rejects.
        val deeplink = when {
            url.matches(httpsLinkRegex) -> {
                // This is a deeplink via "app-link"
                try {
                    log.i("App Link being proceeded")
                    val parsedUrl = URL(url)
                    val path = parsedUrl.path
                    if (path == "/confirmEmail") {
                        val fragment = parsedUrl.query?.let { Uri.parse("?$it").getQueryParameter("token") }
                        Pair(path.substringAfterLast('/'), fragment)
                    } else if (path == "/vehicle") {
                        val fragment = parsedUrl.query?.let { Uri.parse("?$it").getQueryParameter("code") }
                        Pair(path.substringAfterLast('/'), fragment)
                    }
                    else {
                        // A path of /stations/42 splits into an empty string, stations and 42, so
                        // index 1 is the area and index 2 the value; a shorter path leaves either
                        // one null.
                        val parts = path.split("/")
                        Pair(parts.getOrNull(1), parts.getOrNull(2))
                    }
                } catch (ex: MalformedURLException) {
                    log.i("$url is malformed URL")
                    Pair(null, null)
                }
            }

            url.matches(customSchemeRegex) -> {
                // Strips the scheme whether it ends in :// or a single colon; if neither occurs,
                // the whole string is kept.
                val urlWithoutApostrophes = url.substringAfter("://", url.substringAfter(":", url))
                val parts = urlWithoutApostrophes.split("/")
                // Index 0 always exists after split, so a custom-scheme link always yields a
                // non-null area.
                Pair(parts[0], parts.getOrNull(1))
            }

            else -> Pair(null, null)
        }

        val area = deeplink.first
        val stationOrVoucherCode = deeplink.second
        log.v("App link is $area with value $stationOrVoucherCode")

        this.destination = if (area == null)  {
            log.d("No deeplink handling of $url")
            NoDeeplink
        } else {
            // Each area that needs a value falls back when the value is missing or blank: stations
            // opens the map, while vehicle, voucher and confirmEmail give NoDeeplink.
            when (area) {
                "profile" -> ProfileDeeplink
                "trips" -> TripsDeeplink
                "stations" -> stationOrVoucherCode?.let { if (!it.isBlank()) StationDetails(it) else MapDestination }
                    ?: MapDestination
                "vehicle" -> stationOrVoucherCode?.let { if (!it.isBlank()) VehicleQrCode(it) else NoDeeplink }
                    ?: NoDeeplink
                "voucher" -> stationOrVoucherCode?.let { if (!it.isBlank()) Voucher(it) else NoDeeplink }
                    ?: NoDeeplink
                "confirmEmail" -> stationOrVoucherCode?.let { if (!it.isBlank()) EmailConfirmation(it) else NoDeeplink }
                    ?: NoDeeplink

                else -> {
                    log.d("No deeplink handling of $url")
                    NoDeeplink
                }
            }
        }
    }

    companion object {
        /**
         * The link handed on in DEEPLINK_INTENT_KEY, else the intent's own VIEW data; null without
         * either.
         */
        fun fromIntent(intent: Intent): DeeplinkHandler? =
            (intent.getStringExtra("DEEPLINK_INTENT_KEY") ?: intent.dataString)?.let { DeeplinkHandler(it) }

        private val customSchemeRegex = Regex("[a-z]+(:|://)[a-zA-Z]+(/[a-zA-Z0-9]+)?$")
        private val httpsLinkRegex = Regex("https://[-a-z0-9._]{1,256}\\.[a-z0-9]{1,6}\\b([-a-zA-Z0-9_+.~#?&/=]*)$")
    }
}
