package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.currency.NetworkStateHolder
import app.network.PlatformApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import no.talrebex.jalritia.model.QrToVehicle
import no.talrebex.jalritia.model.Vehicle

class VehicleRepository(
    val networkStateHolder: NetworkStateHolder,
    val systemIdRepository: SystemIdStore,

    val remoteDataSource: PlatformApi
) {
    val vehicles = MutableLiveData<List<Vehicle>>(emptyList())
    val systemIdSource = MutableLiveData<String?>(null)
    val systemIdData: LiveData<String?> = systemIdSource

    /**
     * Emits an empty list while the system id is null and re-subscribes to vehicles on each id
     * change.
     */
    val systemVehicles = systemIdData.switchMap { systemId ->
        vehicles.map { list -> if (systemId != null) list else emptyList() }
    }

    /**
     * Searches only the last posted list; null if no match.
     */
    fun findVehicleById(vehicleId: String) = vehicles.value?.find { it.id == vehicleId }

    /** The damage types the server offers for the vehicle. */
    suspend fun getDamageTypes(vehicleId: String) = remoteDataSource.getDamageTypes(vehicleId)

    /** Sends the rider's damage report of the vehicle. */
    suspend fun submitFeedback(tripId: no.talrebex.jalritia.model.TripId, vehicleId: String, damageTypeIds: List<String>, comment: String?) =
        remoteDataSource.reportDamage(tripId, vehicleId, damageTypeIds, comment)

    var qrToVehicle: QrToVehicle? = null
    suspend fun fetchQrVehicle(vehicleId: String): Vehicle {
        val vehicleResponse = remoteDataSource.getVehicleById(vehicleId = vehicleId)
        // Set only after a successful fetch; a throwing call leaves the previous value in place.
        qrToVehicle = QrToVehicle(vehicleId, vehicleResponse)
        return vehicleResponse
    }

    var pollingJob: Job? = null
    val isPolling = AtomicBoolean(false)

    /** The id of the free-floating vehicle the rider selected on the map, or null. */
    val vehicleSelection: MutableLiveData<String?> = MutableLiveData(null)

    val selectedVehicleId: LiveData<String?>
        get() = vehicleSelection

    /** The vehicle screen's name for [vehicleSelection]. */
    val selectedVehicle: MutableLiveData<String?>
        get() = vehicleSelection

    /** The map's and vehicle screen's names for [findVehicleById]. */
    fun findVehicle(vehicleId: String) = findVehicleById(vehicleId)

    fun getVehicle(vehicleId: String) = findVehicleById(vehicleId)

    /** Stops polling the vehicles (when the map closes). */
    fun destroy() {
        pollingJob?.cancel()
        isPolling.set(false)
    }
}
