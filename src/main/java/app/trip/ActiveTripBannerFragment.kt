package app.trip

/** The active trip banner of the main screen is TripFragment (layout active_trip_banner). */
typealias ActiveTripBannerFragment = TripFragment
