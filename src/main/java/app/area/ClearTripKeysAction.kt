/*
 * Removes the FCM_TOKEN and FCM_TOKEN_UPDATED_AT entries from a preferences edit.
 */
package app.area

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearTripKeys() {
    remove(StorageKeys.FCM_TOKEN)
    remove(StorageKeys.FCM_TOKEN_UPDATED_AT)
}
