/*
 * Preferences edit that stores the given token together with the current epoch-millisecond time of
 * the write.
 */
package app.area

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveTimestampEdit(private val token: String) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[StorageKeys.FCM_TOKEN] = token
        prefs[StorageKeys.FCM_TOKEN_UPDATED_AT] = System.currentTimeMillis()
    }
}
