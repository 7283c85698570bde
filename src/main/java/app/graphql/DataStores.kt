/*
 * Builds the app's DataStore instances: one preferences store and generic JSON entity stores, each
 * file supplied by an l_2 producer picked by number. Entity stores pair a serializer with a
 * corruption handler that swaps an unreadable file for the entity's default, so reads recover
 * instead of failing. Callers must build each file's store once, because DataStore allows only one
 * active instance per file in a process.
 */
package app.graphql

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.compose.l_2
import app.datastore.defaults.StoreDefaultsFactory
import app.entities.DataStoreSerializer
import java.io.File

/**
 * Creates the app's DataStores; the application component calls each once, so every store has one
 * instance. Files come from the l_2 producers: 1 areas_cache, 2 rider_app_prefs, 3 system_cache,
 * 4 trip_cache, 5 user_cache.
 */
object DataStores {

    /** The preferences store rider_app_prefs (system id, tokens, FCM token). */
    @JvmStatic
    fun preferences(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { l_2(context, 2)() as File })

    /**
     * A JSON entity store: [type] is the serializer's and corruption fallback's entity (0 areas,
     * 1 system, 2 trip, 3 user), [file] the l_2 producer of its file.
     */
    @JvmStatic
    fun <T> entities(context: Context, type: Int, file: Int): DataStore<T> =
        DataStoreFactory.create(
            serializer = DataStoreSerializer<T>(type),
            corruptionHandler = ReplaceFileCorruptionHandler {
                // The factory's result is untyped, so it is cast to the store's T.
                @Suppress("UNCHECKED_CAST")
                StoreDefaultsFactory(type)(it) as T
            },
            produceFile = { l_2(context, file)() as File },
        )
}
