package app.trip

import app.sponsor.CounterState

/** The station block of the physical dock action screen. */
data class StationViewState(
    @JvmField val stationTitle: String? = null,
    @JvmField val stationSubtitle: String? = null,
)

/** The main block of the physical dock action screen. */
data class MainViewState(
    @JvmField val dockNumber: String? = null,
    @JvmField val message: String? = null,
    @JvmField val displayWakeupNotice: Boolean = false,
    @JvmField val displayHideButton: Boolean = false,
)

/** What the physical dock action screen shows (its view model's DockActionViewState). */
data class ViewState2(
    @JvmField val station: StationViewState? = null,
    @JvmField val main: MainViewState? = null,
    @JvmField val sponsor: CounterState? = null,
)
