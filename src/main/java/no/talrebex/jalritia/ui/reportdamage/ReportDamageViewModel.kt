/*
 * Loads the damage types that can be reported for a vehicle and submits the user's selection
 * through the vehicle repository, publishing results as LiveData and one-shot events.
 * fetchDamageTypes fills damageTypes, and the screen edits entries through updateDamageType.
 * reportDamage then reads the checked predefined ids and the custom entry's description from that
 * same list. Both suspend calls wrap their work in setLoading, and vehicleId has to be assigned
 * before either of them runs.
 */
package no.talrebex.jalritia.ui.reportdamage

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventLogger
import app.area.VehicleRepository
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage
import app.damage.OpenReportDamageArgs
import app.damage.ReportDamageViewState
import app.disposables.DisposableContainer
import timber.log.Timber
import domain.SnackbarInfo
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.model.DamageType
import no.talrebex.jalritia.model.PredefinedDamageType
import no.talrebex.jalritia.model.TripId

class    ReportDamageViewModel(
    private val vehiclesRepository: VehicleRepository,
    private val analytics: EventLogger
) : ViewModel() {

    private val disposables = DisposableContainer(0)

    lateinit var vehicleId: String
    var tripId: TripId = TripId()

    /**
     * Only a successful reportDamage writes this, turning it off; nothing in this class turns it
     * back on.
     */
    @JvmField
    val reportAllowed = MutableLiveData(true)
    val damageTypes = MutableLiveData<List<DamageType>>(emptyList())

    val uiState = MediatorLiveData(ReportDamageViewState(emptyList(), false, false))

    @JvmField
    val closeEvent = SingleLiveEvent<OpenReportDamageArgs>()
    val validationEvent = SingleLiveEvent<Unit>()
    val dialogEvent = SingleLiveEvent<SnackbarInfo>()
    val reportSuccess = SingleLiveEvent<Boolean>()

    init {
        // Every new damage list also clears the loading flag. The copy is posted to the main
        // thread, and this source only fires while uiState has an active observer.
        uiState.addSource(damageTypes) {
            uiState.postValue(
                uiState.value?.copy(isLoading = false)
            )
        }
    }

    suspend fun fetchDamageTypes(language: String) {
        setLoading(true)
        try {
            val damageResponse = vehiclesRepository.getDamageTypes(vehicleId)

            // The custom entry always comes first, also when fetching fails
            damageTypes.value = listOf(CustomDamageType("CUSTOM_DAMAGE_TYPE", null)) + damageResponse
        } catch (e: Exception) {
            Timber.e("Could not fetch damage report types.")
            damageTypes.value = listOf(CustomDamageType("CUSTOM_DAMAGE_TYPE", null)) + emptyList()
        } finally {
            setLoading(false)
        }
    }

    /**
     * Each entry whose id matches is replaced with the result of update, and the rest stay in
     * order. With no match the same contents are reassigned, which still notifies observers.
     */
    fun updateDamageType(id: String, update: (DamageType) -> DamageType) {
        damageTypes.value = damageTypes.value?.map {
            if (it.id == id) update(it) else it
        }
    }

    fun getCustomDamageDescription(): String? {
        // Returns null both when the custom entry is missing and when it has no description.
        return damageTypes.value!!.firstOrNull { type -> type.id == "CUSTOM_DAMAGE_TYPE" }?.description
    }

    private fun setLoading(isLoading: Boolean) {
        uiState.value = uiState.value!!.copy(isLoading = isLoading)
    }

    fun getCheckedDamageIds(): ArrayList<String> {
        // Keeps only checked PredefinedDamageType entries with a non-empty id, so the custom entry
        // never appears here. For example, entries A (checked), B (unchecked) and the custom one
        // yield [A].
        return damageTypes.value!!.filter { type ->
            type.id.isNotEmpty() && type is PredefinedDamageType && type.checked
        }.map { it.id }.toCollection(ArrayList<String>())
    }

    suspend fun reportDamage() {
        setLoading(true)
        try {
            val checkedIds: List<String> = getCheckedDamageIds()
            val customDescription: String? = getCustomDamageDescription()
            // The success flag, the blocked state and the success snackbar are set only after
            // submitFeedback returns. Any exception skips them and shows the warning snackbar
            // instead.
            vehiclesRepository.submitFeedback(tripId, vehicleId, checkedIds, customDescription)

            Timber.i("Vehicle $vehicleId damage is reported")
            reportSuccess.value = true
            reportAllowed.value = false
            dialogEvent.value = SnackbarInfo(TextWithFormat(R.string.damage_report_success), isWarning = false)
        } catch (e: Exception) {
            Timber.w("Could not report vehicle $vehicleId damage: ${e.getCauseMessage()}")
            dialogEvent.value = SnackbarInfo(TextWithFormat(R.string.damage_report_error), isWarning = true)
        } finally {
            setLoading(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
