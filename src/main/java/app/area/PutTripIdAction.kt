/*
 * Stores the value under StorageKeys.RIDER_API_TOKEN, writing null as an empty string.
 */
package app.area

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.putTripId(value: String?) {
    set(StorageKeys.RIDER_API_TOKEN, value.orEmpty())
}
