package app.renrilia

/** The header of a station vehicle's details: the station's title and its subtitle. */
data class StationHeaderViewState(
    val title: String = "",
    val subtitle: String = "",
)
