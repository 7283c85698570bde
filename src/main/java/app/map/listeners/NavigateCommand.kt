/*
 * Lists the destinations the map view model asks the map screen to open.
 */
package app.map.listeners

/**
 * Screens the map's action button leads to.
 */
enum class NavigateCommand {
    ADD_FAVORITE_STATION,
    ADD_PAYMENT_METHOD,
    ADD_SUBSCRIPTION,
    CHECK_FOR_BIKES,
    SCAN_QR,
}
