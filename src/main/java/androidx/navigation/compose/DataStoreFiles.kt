/*
 * Two small Context helpers: one resolves the file that backs a named DataStore, the other returns
 * the application context.
 */
package androidx.navigation.compose

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/** The DataStore file of a store: `files/datastore/<name>` (androidx.datastore's dataStoreFile). */
object ListBuilder {
    /**
     * The same name always resolves to the same file, so two stores opened under one name would
     * share it.
     */
    fun file(context: Context, name: String): File = context.dataStoreFile(name)
}

/** Case 0 of l_2: nothing calls it and its store is not named; it hands back the application context. */
object ContextFactory {
    fun create(context: Context): Context = context.applicationContext
}
