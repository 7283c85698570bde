/*
 * Stores the value under StorageKeys.OTP_VERIFICATION_TOKEN, writing null as an empty string.
 */
package app.area

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.putTripName(value: String?) {
    set(StorageKeys.OTP_VERIFICATION_TOKEN, value.orEmpty())
}
