package app.area

import app.network.PlatformApi

/**
 * Holds a single PlatformApi and adds no behaviour of its own.
 */
class RemoteSourceHolder(val remoteDataSource: PlatformApi)
{
    /** The wallet screens' names for [remoteDataSource]. */
    val remoteSource: PlatformApi
        get() = remoteDataSource

    val api: PlatformApi
        get() = remoteDataSource
}
