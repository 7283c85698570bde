/*
 * Tracks whether the default network offers validated internet access. A network callback
 * registered at construction passes each capability change or loss to logConnectivity.
 * logConnectivity stores the new state in the one ConnectionState that every alias returns, and
 * logs only real transitions. The state starts offline and stays offline until the first callback,
 * or for good when the connectivity service is absent.
 */
package app.currency

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Whether the device has a validated internet connection, kept up to date by a network callback.
 */
class NetworkStateHolder(context: Context) {

    /**
     * The connection state: read now with [get], or observed as live data.
     */
    class ConnectionState : MutableLiveData<Boolean>(false) {
        /**
         * Mirrors the live data value atomically, so get() answers at once on any thread, even
         * while a posted value has not yet reached the main thread.
         */
        private val current = AtomicBoolean(false)

        fun get(): Boolean = current.get()

        /** Stores [connected] and returns the state before. */
        fun getAndSet(connected: Boolean): Boolean {
            val previous = current.getAndSet(connected)
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(connected) else postValue(connected)
            return previous
        }
    }

    val isOnline = ConnectionState()

    /** The same state as [isOnline]. */
    val isConnected get() = isOnline
    val connected get() = isOnline
    val online get() = isOnline
    val isNetworkAvailable get() = isOnline

    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                // Online needs both capabilities, so a network that has internet but is not yet
                // validated counts as offline.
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
        // getAndSet returns the old state, so repeated callbacks that carry the same value log
        // nothing.
        val previous = isOnline.getAndSet(connected)
        if (previous != connected) {
            Timber.i("Connectivity ($source): ${if (connected) "online" else "offline"}")
        }
    }
}
