// A plain stand-in of the Firebase SDK: the served one needs a configured Firebase app (google-services
// values and Crashlytics build id), which this app has not. Only the members the app calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The push service's base: a test hands it tokens and messages by calling onNewToken / onMessageReceived. */
open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onDeletedMessages() {}

    open fun onNewToken(token: String) {}
}

/** A push message: its data payload. */
class RemoteMessage(val data: Map<String, String>)

/** Keeps one registration token; deleting it makes the next getToken hand out a new one. */
class FirebaseMessaging private constructor() {

    private var current: String? = null

    val token: Task<String>
        /**
         * The task is already complete, holding a random UUID; the SDK's getToken fetches the
         * token from Firebase and completes its task later.
         */
        @Synchronized get() = Tasks.forResult(current ?: UUID.randomUUID().toString().also { current = it })

    @Synchronized
    fun deleteToken(): Task<Void> {
        current = null
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
