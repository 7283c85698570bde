package app.currency

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Whether the device has a validated internet connection, kept up to date by a network callback.
 */
class NetworkStateHolder(context: Context) {

    val isOnline = AtomicBoolean(false)

    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                    logConnectivity(
                        "Network capabilities",
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                    )
                }

                override fun onLost(network: Network) {
                    logConnectivity("Network lost", false)
                }
            },
        )
    }

    /**
     * Stores [connected] as the current state and logs it with its [source].
     */
    fun logConnectivity(source: String, connected: Boolean) {
        val previous = isOnline.getAndSet(connected)
        if (previous != connected) {
            Timber.i("Connectivity ($source): ${if (connected) "online" else "offline"}")
        }
    }
}
