/*
 * Keeps the current system id in memory, starting from the default SystemId value, and reloads it
 * from a preferences DataStore on refreshSystemId. Read errors on the data flow are handed to
 * IoErrorFallbackCollector(2).
 */
package app.area

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.area.StorageKeys.SYSTEM_ID
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import no.talrebex.jalritia.model.SystemId

class SystemIdStore(
    private val prefsDataStore: DataStore<Preferences>,
) {
    var systemId: String = SystemId().value

    val currentOrFallbackSystemId: String
        get() = systemId

    init {
        prefsDataStore
            .data
            .catch { IoErrorFallbackCollector(2)(this as FlowCollector<Any?>, it) }
    }

    suspend fun loadSystemId(): SystemId =
        loadOrNull()
            ?: SystemId()

    suspend fun refreshSystemId() {
        systemId = loadSystemId().value
    }

    /**
     * Takes the first preferences snapshot; a missing or blank SYSTEM_ID gives null, so
     * loadSystemId falls back to the default SystemId().
     */
    private suspend fun loadOrNull(): SystemId? =
        prefsDataStore
            .data
            .catch { IoErrorFallbackCollector(2)(this as FlowCollector<Any?>, it) }
            .first()
            .toPreferences()[SYSTEM_ID]
            ?.takeUnless { it.isBlank() }
            ?.let(::SystemId)
}
