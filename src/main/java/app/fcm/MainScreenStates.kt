/*
 * Holds the main screen's plain state values: the banner choice, the drawer and debug flags, and a
 * one-shot wrapper whose first getContentIfNotHandled call takes the value.
 */
package app.fcm

/**
 * Which banner the main screen shows above its content.
 */
enum class BannerState {
    HIDDEN,
    ACTIVE_TRIP,
    ACTIVE_RESERVATION,
}

/**
 * The drawer's lock state and the debug menu's three switches.
 */
data class BooleanState(
    val isDrawerEnabled: Boolean,
    val showStationPolygons: Boolean,
    val showCityLimitsPolygon: Boolean,
    val showUnlockDiagnostics: Boolean,
)

/**
 * A value handed from one screen to another once: [getContentIfNotHandled] gives it to the first
 * reader only.
 */
class InterActivityInteractor<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Later calls return null; peekContent still returns the value.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
