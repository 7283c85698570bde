/*
 * Screen event holding one tag string, posted to the trip view model's events.
 */
package app.trip

data class DismissFullscreenEvent(
    val tag: String
) : ScreenEvent()
