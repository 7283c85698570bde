package ui.station.list


/**
 * The base of the station list screens (the place of the DI-generated fragment base).
 */
abstract class Analytics : base.BaseFragment()
