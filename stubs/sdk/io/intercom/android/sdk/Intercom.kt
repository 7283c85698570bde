// A plain stand-in of the Intercom SDK (a support chat service, not rebuilt here): only the members the app calls.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

/** Keeps the user, hash and listeners it is given; shows no messenger and counts no unread conversations. */
class Intercom private constructor() {

    enum class Visibility { VISIBLE, GONE }

    private var registration: Registration? = null
    private var userHash: String? = null
    private var inAppMessageVisibility = Visibility.VISIBLE
    private val unreadCountListeners = ArrayList<UnreadConversationCountListener>()

    /**
     * Shows nothing, unlike the SDK, which opens the Intercom messenger.
     */
    fun present() {}

    fun setUserHash(userHash: String) {
        this.userHash = userHash
    }

    fun loginIdentifiedUser(registration: Registration, intercomStatusCallback: IntercomStatusCallback? = null) {
        this.registration = registration
        // Calls onSuccess at once and never onFailure, unlike the SDK, which reports the outcome
        // only after registering the user with Intercom.
        intercomStatusCallback?.onSuccess()
    }

    fun setInAppMessageVisibility(visibility: Visibility) {
        inAppMessageVisibility = visibility
    }

    fun logout() {
        registration = null
        userHash = null
    }

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadCountListeners.add(listener)
    }

    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadCountListeners.remove(listener)
    }

    companion object {
        private var instance: Intercom? = null

        @JvmStatic
        @Synchronized
        fun initialize(application: Application, apiKey: String, appId: String) {
            if (instance == null) instance = Intercom()
        }

        @JvmStatic
        @Synchronized
        fun client(): Intercom =
            instance ?: throw IllegalStateException("Please call Intercom.initialize() before requesting the client.")
    }
}

class UserAttributes private constructor(private val attributes: Map<String, Any?>) {

    fun toMap(): Map<String, Any?> = attributes

    class Builder {
        private val customAttributes = LinkedHashMap<String, Any?>()

        fun withCustomAttribute(key: String, attribute: Any?) = apply { customAttributes[key] = attribute }

        fun build() = UserAttributes(mapOf("custom_attributes" to LinkedHashMap(customAttributes)))
    }
}

fun interface UnreadConversationCountListener {
    fun onCountUpdate(unreadConversationCount: Int)
}

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}

data class IntercomError(val errorCode: Int, val errorMessage: String)
