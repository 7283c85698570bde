/*
 * Holds a single SharedPreferences instance, exposed as a read-only property.
 */
package app.graphql

import android.content.SharedPreferences

class SharedPreferencesHolder(
    val sharedPreferences: SharedPreferences
)
