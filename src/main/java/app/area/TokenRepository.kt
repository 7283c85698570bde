/*
 * Keeps the API token in memory and in the preferences DataStore, and also stores or clears the
 * OTP verification token. loadApiToken copies the stored value into memory. Until it runs, or
 * until setApiToken is called, hasApiToken and its aliases report false. A blank stored token
 * counts as missing.
 */
package app.area

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import no.talrebex.jalritia.model.ApiToken
import no.talrebex.jalritia.model.VerificationToken

class TokenRepository(private val prefsDataStore: DataStore<Preferences>) {

    /**
     * Changed only by the load, set and clear calls; later DataStore changes do not update it.
     */
    var apiToken: ApiToken? = null
        private set
    /**
     * Emits the stored API token, or null, on each preferences change, independently of the
     * in-memory copy.
     */
    val tokenFlow =
        preferencesFlow()
            .map { readApiToken(it) }

    suspend fun loadApiToken() {
        this.apiToken = fetchApiToken()
    }

    fun hasApiToken(): Boolean {
        return apiToken != null
    }

    suspend fun setApiToken(token: String?) {
        this.apiToken = token?.let(::ApiToken)
        prefsDataStore.edit { prefs ->
            if (token != null) {
                prefs[StorageKeys.RIDER_API_TOKEN] = token
            } else {
                prefs.remove(StorageKeys.RIDER_API_TOKEN)
            }
        }
        // The edit above and this call run as two separate DataStore transactions. This one
        // removes the verification token.
        persistApiToken(null)
    }

    suspend fun clearApiToken() {
        this.apiToken = null
        prefsDataStore.edit { prefs ->
            prefs.remove(StorageKeys.RIDER_API_TOKEN)
        }

        persistApiToken(null)
    }

    // Reading failures fall back to empty preferences
    fun preferencesFlow(): Flow<Preferences> =
        prefsDataStore.data.catch { IoErrorFallbackCollector(1)(this as FlowCollector<Any?>, it) }

    /**
     * Writes the given value under the OTP verification token key, or removes that key when the
     * value is null.
     */
    suspend fun persistApiToken(token: String?) {
        prefsDataStore.edit { prefs ->
            if (token != null) {
                prefs[StorageKeys.OTP_VERIFICATION_TOKEN] = token
            } else {
                prefs.remove(StorageKeys.OTP_VERIFICATION_TOKEN)
            }
        }
    }

    suspend fun fetchApiToken(): ApiToken? {
        val prefs = preferencesFlow().first().toPreferences()
        return readApiToken(prefs)
    }

    suspend fun readVerificationToken(): VerificationToken? {
        val prefs = preferencesFlow().first().toPreferences()
        return prefs[StorageKeys.OTP_VERIFICATION_TOKEN]?.ifBlank { null }?.let(::VerificationToken)
    }

    companion object {
        fun readApiToken(prefs: Preferences): ApiToken? {
            // A blank value such as "  " yields null, the same as an absent key.
            return prefs[StorageKeys.RIDER_API_TOKEN]?.ifBlank { null }?.let(::ApiToken)
        }
    }

    /** The purchase screens' name for [hasApiToken]. */
    fun isLoggedIn(): Boolean = hasApiToken()

    /** The trip history screen's name for [hasApiToken]. */
    fun getHasApiToken(): Boolean = hasApiToken()
}
