package app.renrilia

//ViewState is a snapshot of everything the UI needs to know right now
data class StationViewState (
    val stationTitle: String,
    val stationSubtitle: String
)
