package app.area

/**
 * The wallet screens' name for [RemoteSourceHolder]: the wallet calls of PlatformApi.
 */
typealias WalletRepository = RemoteSourceHolder
