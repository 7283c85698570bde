/*
 * Attaches string key-value pairs to Firebase Crashlytics so they show up on later crash reports.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash reporter (Firebase Crashlytics): keys attached to later crash reports.
 */
object CrashReporter {

    @JvmStatic
    fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
