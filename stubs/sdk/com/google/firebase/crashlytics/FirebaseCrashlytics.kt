// A plain stand-in of the Firebase SDK: the served one needs a configured Firebase app (google-services
// values and Crashlytics build id), which this app has not. Only the members the app calls.
package com.google.firebase.crashlytics

/** Sends no reports; keeps the collection switch. */
class FirebaseCrashlytics private constructor() {

    private var collectionEnabled = false

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    /** The custom keys set so far (kept here; nothing is sent). */
    val customKeys: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Keys are unlimited here; Crashlytics keeps at most 64 key/value pairs.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
