/*
 * Builds the app's fragment transactions, geographic checks, notifications, text and drawable
 * setup, activity launches and date conversions as stateless extension and top-level functions.
 * Map points are converted to Google `LatLng` lists so that `PolyUtil` can run polygon tests on
 * them. Turf measures distances in whole meters, which feed both `formatDistance` and the 100 m
 * fallback in `isInsideStationArea`. `buildNotification` returns an unbuilt builder, so callers
 * can still change it before posting. The only shared state is the `vibrationPattern` array.
 */
package app.currency

import app.currency.ImageSize as K0_2
import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.BaseFragment
import app.fragment.TransitionAnimations
import app.request.Coordinate
import app.request.Location2
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toKotlinInstant
import com.apollographql.apollo3.api.Optional.Present as A_2
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.main.MainActivity

/**
 * Handed straight to `NotificationCompat.Builder.setVibrate` whenever a notification asks for
 * vibration.
 */
val vibrationPattern = longArrayOf(100)

fun FragmentManager.addFragment(
    fragment: BaseFragment,
    @IdRes container: Int = R.id.fragment_container_view,
    transition: TransitionAnimations? = null,
    tag: String? = null,
    addToBackStack: Boolean = false
) {
    val transaction = beginTransaction()
    // Pop animations are 0, so popping this entry off the back stack runs no custom animation.
    transition?.let { transaction.setCustomAnimations(it.enterAnim, it.exitAnim, 0, 0) }
    transaction.add(container, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commit()
}

fun InputMethodManager.hideKeyboard(
    windowToken: IBinder
) {
    hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Distance to [point2] in whole meters.
 */
fun Point.distanceBetween(point2: Point): Int {
    // Turf returns kilometers as a double, and `toInt` truncates toward zero, so 0.0129 km becomes
    // 12 m.
    return (TurfMeasurement.distance(this, point2, TurfConstants.UNIT_KILOMETERS) * 1000).toInt()
}

fun Int.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()
}

fun formatDistance(distance: Int): String {
    val df = DecimalFormat("#.#")
    // CEILING rounds up to one decimal: 1234 m gives 1.234, which formats as "1.3".
    df.roundingMode = RoundingMode.CEILING
    // Zero or negative distances yield an empty string, not "0m".
    return if (distance <= 0) {
        ""
    } else {
        when {
            distance < 500 -> "${distance}m"
            // Keeps the first three characters of the kilometer value, cutting rather than
            // rounding: 700 m gives "0.7km" and 999 m gives "0.9km".
            distance < 1000 -> (0.001 * distance).toString().substring(0, 3) + "km"
            // Exactly 10000 m formats as "10km". Anything above that falls through to ">10km".
            distance <= 10000 -> df.format((distance / 1000.0)) + "km"
            else -> ">10km"
        }
    }
}


val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun List<Point>.toLatLngList(): ArrayList<LatLng> {
    return this.map { LatLng(it.latitude(), it.longitude()) } as ArrayList<LatLng>
}

/**
 * Wraps each field in Apollo `Optional.Present`. `time` is read as epoch milliseconds for the
 * `Date`, and an unknown location maps to null.
 */
fun toLocationModel(location: UserLocation): Location2? {
    return when (location) {
        is DefinedUserLocation -> Location2(
            coordinate = Coordinate(
                lat = A_2(location.latitude),
                lng = A_2(location.longitude)
            ),
            accuracy = A_2(location.accuracy.toDouble()),
            altitude = A_2(location.altitude),
            generatedAt = A_2(Date(location.time))
        )
        is UnknownUserLocation -> null
    }
}

fun Point.isInsideStationArea(bounds: List<Coord>, stationCenterPoint: Point): Boolean {
	val polygon = bounds
		.map { com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude) } as ArrayList<com.google.android.gms.maps.model.LatLng>
	val myLatLng = LatLng(latitude(), longitude())
	
	// With no bounds, the point counts as inside if it is within 100 m of the station center,
	// using the truncated meter distance.
	return if (bounds.isEmpty()) {
		distanceBetween(stationCenterPoint) <= 100
	} else if (isPointInPolygon(myLatLng, polygon)) {
		true
	} else {
		// Points within 20 meters of the station border also count as inside.
		PolyUtil.isLocationOnEdge(myLatLng, polygon, true, 20.0)
	}
}

fun isPointInPolygon(latLng: LatLng, polygon: ArrayList<LatLng>): Boolean {
    // The `true` argument makes the test follow geodesic edges instead of straight lines on the
    // projected map.
    return PolyUtil.containsLocation(latLng, polygon, true)
}

fun buildNotification(context: Context, channelId: String, title: String?, text: String, priority: Int, withVibrations: Boolean): NotificationCompat.Builder {
    val notificationBuilder = NotificationCompat.Builder(context, channelId)
    notificationBuilder.setSmallIcon(R.drawable.ic_logo_small_touch)
    // Accent colour used to tint the small icon.
    notificationBuilder.color = ContextCompat.getColor(context, R.color.red)
    notificationBuilder.setOngoing(false)
    val intent = Intent(context, MainActivity::class.java)
    // Tapping the notification starts `MainActivity` in a fresh task and clears any existing
    // activities in that task.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    val pendingIntent = PendingIntent.getActivity(
        context,
        4,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    notificationBuilder.setContentIntent(pendingIntent)
    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    notificationBuilder.priority = priority
    if (withVibrations) {
        notificationBuilder.setVibrate(vibrationPattern)
    }
    if (!title.isNullOrBlank()) {
        notificationBuilder.setContentTitle(title)
    }
    if (text.isNotBlank()) {
        notificationBuilder.setContentText(text)
        // Text longer than 40 characters also gets BigTextStyle, so the expanded notification
        // shows all of it instead of a single cut-off line.
        if (text.length > 40) {
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
    }
    return notificationBuilder
}

fun isMissingNotificationPermission(context: Context, notificationManager: NotificationManagerCompat): Boolean {
	// From Android 13 on, posting needs the POST_NOTIFICATIONS runtime permission. On earlier
	// versions only the user's app notification toggle is checked.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
	} else {
		notificationManager
			.areNotificationsEnabled()
			.not()
	}
}

fun isLocationInPolygon(location: UserLocation, polygon: ArrayList<Point>): Boolean {
    return when (location) {
        is DefinedUserLocation -> {
	        val myLatLng = LatLng(location.latitude, location.longitude)
            isPointInPolygon(myLatLng, polygon.toLatLngList())
        }

        is UnknownUserLocation -> false
    }
}

fun FragmentManager.replaceFragment(
    fragment: Fragment,
    transition: TransitionAnimations? = null
) {
    val ft = beginTransaction()
    if (transition != null) {
        ft.setCustomAnimations(transition.enterAnim, transition.exitAnim, 0, 0)
    }
    ft.remove(fragment)
    ft.commit()
}

fun FragmentManager.replaceFragmentWithTransition(
	fragment: BaseFragment,
	@IdRes container: Int,
	transition: TransitionAnimations? = null,
	tag: String? = null,
	addToBackStack: Boolean
) {
	val transaction = beginTransaction()
	transition?.let {
		val enter = it.enterAnim
		val exit = it.exitAnim
		// Pop animations are set only when the transaction goes on the back stack, because only
		// then can it be popped.
		if (addToBackStack) {
			transaction.setCustomAnimations(enter, exit, it.popEnterAnim, it.popExitAnim)
		} else {
			transaction.setCustomAnimations(enter, exit, 0, 0)
		}
	}
	transaction.replace(container, fragment, tag)
	if (addToBackStack) {
		transaction.addToBackStack(null)
	}
	transaction.commit()
}


fun FragmentManager.replaceFragmentWithStandardAnim(
    fragment: BaseFragment,
    addToBackStack: Boolean = true,
    recreate: Boolean = false
): Int {
    val transaction = beginTransaction()
    transaction.setCustomAnimations(
        R.anim.fade_in,
        R.anim.fade_out,
        R.anim.enter_scaling_animation,
        R.anim.exit_scaling_animation
    )
    transaction.replace(R.id.fragment_container_view, fragment)
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    
    // `commit` returns the back-stack entry id when the transaction was added to the back stack,
    // otherwise a negative value. `commitAllowingStateLoss` lets the commit happen even after the
    // activity's state is saved.
    return if (recreate) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
}

/**
 * Sets the text size in pixels using a dimension resource. Converts the dimension to pixels
 * before [setTextSize] is called.
 */
fun TextView.setTextSizeFromResource(@DimenRes size: Int) {
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        context.resources.getDimensionPixelSize(size).toFloat()
    )
}

fun TextView.setCompoundDrawablesByState(
    vararg stateDrawables: CompoundDrawable,
) {
    // Slots are indexed by the gravity's ordinal and later passed in start, top, end, bottom
    // order, so that enum's ordinals must follow the same order. A later entry with the same
    // gravity overwrites an earlier one.
    val tempDrawables = arrayOfNulls<Drawable>(4)
    val tempDrawablesSizes = arrayOfNulls<K0_2>(4)
    val tempColors = arrayOfNulls<ColorStateList>(4)

    stateDrawables.forEach {
        tempDrawables[it.gravity.ordinal] = it.drawable
        tempDrawablesSizes[it.gravity.ordinal] = it.size
        tempColors[it.gravity.ordinal] = it.tint
    }

    tempColors.forEachIndexed { index, colorState ->
        if (tempDrawables[index] != null) {
            // `mutate` keeps the tint and bounds from leaking into other users of the same
            // drawable's shared state.
            tempDrawables[index]!!.mutate()?.also { wrapperDrawable ->
                if (colorState != null) wrapperDrawable.setTintList(colorState)
                // Bounds are needed because `setCompoundDrawablesRelative` draws with the
                // drawable's existing bounds. An explicit size wins, and otherwise the intrinsic
                // size is used.
                tempDrawablesSizes[index]?.also { size ->
                    wrapperDrawable.setBounds(0, 0, size.width, size.height)
                } ?: wrapperDrawable.setBounds(
                    0,
                    0,
                    wrapperDrawable.intrinsicWidth,
                    wrapperDrawable.intrinsicHeight
                )
            }
        }
    }
    
    setCompoundDrawablesRelative(
        tempDrawables[0],
        tempDrawables[1],
        tempDrawables[2],
        tempDrawables[3]
    )
}

fun String.underscoreToWords(): String {
    // Only the first character of each part is title-cased and the rest stay as they are:
    // "dock_GROUP" becomes "Dock GROUP", and "a__b" becomes "A  B".
    return split("_").joinToString(" ") { word ->
        word.replaceFirstChar { it.titlecase(Locale.UK) }
    }
}

fun Activity.startActivityClearTop(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

fun Activity.startActivityClearTask(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    // Finishing after the launch takes the calling activity off the back stack as well.
    finish()
}

fun Activity.startActivityAndFinish(intent: Intent) {
    startActivity(intent)
    finish()
}

/**
 * Both conversions go through `java.time.Instant`, keeping millisecond precision on the `Date`
 * side.
 */
fun Instant.toJavaDate(): Date = Date.from(toJavaInstant())

fun Date.toInstantWrapper(): Instant = toInstant().toKotlinInstant()
