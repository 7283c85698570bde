/*
 * Gives trip, URL, tab and analytics calls alternative shapes that forward to existing members
 * with converted or renamed arguments. It also declares a result callback, an unlock request value
 * and an error alias. fetchTrip sends the ResumeTrip mutation through the repository's Apollo
 * client and turns the returned trip fields into a Trip. A location that converts to null is sent
 * as absent, and dataAssertNoErrors makes a GraphQL error or missing data throw instead of
 * yielding a trip.
 */
package app.trip

import android.content.Context
import android.net.Uri
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import app.analytics.EventLogger
import app.area.TripRepository
import app.databinding.TripSummaryBindingBase
import app.support.CustomTabsIntentFactory
import app.support.UrlOpener
import app.support.WebPageConfig
import domain.TextWithFormat
import java.io.Serializable
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.trip.TripViewModel

/** A callback that receives a serializable result. */
interface SerializableCallback {
    fun onResult(value: Serializable)
}

/** A virtual unlock at a station for one vehicle category. */
data class UnlockRequest(val stationId: String, val vehicleCategory: VehicleCategory)

/** The resume failure's error, shown as the full-screen error. */
typealias SheetStateMapping = OpenFullScreenErrorEvent

/** The pause and end calls' form: the communicating screen for the trip, with the default text. */
fun TripViewModel.startCommunicating(tripId: String?, vehicle: Vehicle?) =
    startCommunicating(tripId?.let { TripId(it) }, null as String?)

/**
 * Takes an already wrapped TripId; like the String form, it drops the vehicle argument.
 */
fun TripViewModel.startCommunicating(tripId: TripId?, vehicle: Vehicle?) =
    startCommunicating(tripId, null as String?)

/**
 * Positional arguments are matched to the member by name, so locationId becomes stationId and type
 * becomes vehicleCategory.
 */
suspend fun TripViewModel.tryUnlockVirtual(locationId: String, type: VehicleCategory) =
    tryUnlockVirtual(stationId = locationId, vehicleCategory = type)

/** The resume call's form: the paused trip resumed where the rider stands (ResumeTrip); the resumed trip comes back. */
suspend fun TripRepository.fetchTrip(tripId: TripId, location: UserLocation): Trip =
    Trip.from(
        remoteDataSource.apolloClient.mutation(
            ResumeTripMutation(tripId.value, com.apollographql.apollo3.api.Optional.presentIfNotNull(app.currency.toLocationModel(location)))
        ).execute().dataAssertNoErrors.resumeTrip.tripFields
    )

/**
 * Passes all four arguments through to openUrl in the same order.
 */
fun UrlOpener.Companion.open(context: Context, customTabsIntent: CustomTabsIntent, url: Uri, fallback: WebPageConfig) =
    openUrl(context, customTabsIntent, url, fallback)

fun CustomTabsIntentFactory.build(context: Context): CustomTabsIntent = create(context)

/** The summary's title row, where the vehicle icon is drawn. */
val TripSummaryBindingBase.titleView: TextView?
    get() = tripSummaryVehicleTitle

/** An analytics event labelled with a trip's id. */
fun EventLogger.Companion.logEvent(actionName: String?, actionValue: String, actionLabel: TripId) =
    logEvent(actionName, actionValue, actionLabel.value)
