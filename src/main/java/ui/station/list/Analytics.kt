package ui.station.list

import androidx.fragment.app.Fragment

/**
 * The base of the station list screens (the place of the DI-generated fragment base).
 */
abstract class Analytics : Fragment()
