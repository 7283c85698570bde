package app.graphql

/**
 * A link that leads nowhere in particular: the app opens as usual.
 */
object NoDeeplink : DeeplinkDestination()

/**
 * "profile" links: the rider's profile.
 */
object ProfileDeeplink : DeeplinkDestination()

/**
 * "trips" links: the rider's trip history.
 */
object TripsDeeplink : DeeplinkDestination()

/**
 * "stations" links without a station id: the map.
 */
object MapDestination : DeeplinkDestination()
