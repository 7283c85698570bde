/*
 * Stores its system id string under SYSTEM_ID in the MutablePreferences it is applied to.
 */
package app.area

import androidx.datastore.preferences.core.MutablePreferences
import app.area.StorageKeys.SYSTEM_ID

internal class SystemIdSaver(private val value: String) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(receiver: MutablePreferences) {
        receiver[SYSTEM_ID] = value
    }
}
