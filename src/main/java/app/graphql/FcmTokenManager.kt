/*
 * Wraps the Firebase Messaging token calls as suspend functions that catch every error and log it
 * rather than pass it to the caller. The object also serves as the Intercom status callback, and
 * both of its callbacks set IntercomHelper.loggedIn to true.
 */
package app.graphql

import timber.log.Timber
import app.currency.getCauseMessage
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import no.talrebex.jalritia.model.FcmToken
import kotlinx.coroutines.tasks.await

object FcmTokenManager : IntercomStatusCallback {
  suspend fun deleteFcmToken() {
    try {
      FirebaseMessaging.getInstance().deleteToken().await()

      Timber.i("FCM token deleted in SDK to refresh on next login.")
    } catch (error: Throwable) {
      Timber.w("Failed to delete FCM token in SDK: ${error.getCauseMessage()}")
    }
  }

  suspend fun fetchFcmToken(): FcmToken? = try {
    val token = FirebaseMessaging.getInstance().token.await()

    Timber.i("FCM token retrieved via SDK.")
    // On a null token, token!! throws, and the catch below turns that into a null result.
    FcmToken(token!!)
  } catch (error: Throwable) {
    Timber.w("Fetching FCM token via SDK failed: ${error.getCauseMessage()}")
    null
  }

  override fun onFailure(intercomError: IntercomError) {
    Timber.e("Failed to login Intercom user: $intercomError")
    IntercomHelper.loggedIn.set(true)
  }

  override fun onSuccess() {
    IntercomHelper.loggedIn.set(true)
  }
}
