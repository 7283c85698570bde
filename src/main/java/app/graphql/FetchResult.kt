package app.graphql

/**
 * How the last background fetch of the station poller ended.
 */
enum class FetchResult { SUCCESS, FAILURE }
