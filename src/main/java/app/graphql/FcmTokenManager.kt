package app.graphql

import Ya.b_2
import app.currency.getCauseMessage
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import no.talrebex.jalritia.model.FcmToken
import w5.a

object FcmTokenManager : IntercomStatusCallback {
  /**
   * Every failure is logged and swallowed, so callers never get an exception.
   */
  suspend fun deleteFcmToken() {
    try {
      FirebaseMessaging.getInstance().deleteToken().a()

      b_2.a.g("FCM token deleted in SDK to refresh on next login.")
    } catch (error: Throwable) {
      b_2.a.o("Failed to delete FCM token in SDK: ${error.getCauseMessage()}")
    }
  }

  /**
   * Returns null on any failure, including a null token, because the !! throw is caught.
   */
  suspend fun fetchFcmToken(): FcmToken? = try {
    val token = FirebaseMessaging.getInstance().token.a()

    b_2.a.g("FCM token retrieved via SDK.")
    FcmToken(token!!)
  } catch (error: Throwable) {
    b_2.a.o("Fetching FCM token via SDK failed: ${error.getCauseMessage()}")
    null
  }

  /**
   * loggedIn is set on failure too, so it only marks that the attempt finished.
   */
  override fun onFailure(intercomError: IntercomError) {
    b_2.a.c("Failed to login Intercom user: $intercomError")
    loggedIn.set(true)
  }

  override fun onSuccess() {
    loggedIn.set(true)
  }
}
