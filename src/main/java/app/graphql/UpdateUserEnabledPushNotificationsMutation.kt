package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.UpdateCurrentUserDataAdapter
import l3.A_2
import l3.Adapters
import l3.CustomScalarAdapters
import l3.u_2
import l3.w_2
import p3.JsonWriter
import w5.s4_2

/**
 * $input is declared without !, so the request stays valid when b() skips it.
 */
class UpdateUserEnabledPushNotificationsMutation(
    input: A_2
) : u_2<Any> {
  /**
   * The field is stored as s4_2 although it is built from A_2, so b() checks for A_2 before
   * writing the "input" key.
   */
  val input: s4_2 = input

  override fun a(): w_2<Any> =
      Adapters.b(UpdateCurrentUserDataAdapter,false)

  override fun b(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // The input is written only when it carries a present value.
    input.let {
      if (it is A_2) {
        writer.j0("input")
        Adapters.c(Adapters.a(Adapters.b(GeneratedTypeAdapter.userInputAdapter,false))).e(writer,
            customScalarAdapters, it)
      }
    }
  }

  override fun c(): String =
      "9c3f8f811f80edb146d5bc9d41ebf3de45660a76d3a07a11cef6b7ad527ff0e1"

  override fun d(): String =
    "mutation UpdateUserEnabledPushNotifications(\$input: UserInput) { updateCurrentUser(input: \$input) { enabledPushNotifications } }"

  override fun e(): String = "UpdateUserEnabledPushNotifications"

  /**
   * Equality and hash depend only on input.
   */
  override
  fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateUserEnabledPushNotificationsMutation) return false
    if (input != other.input) return false
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "UpdateUserEnabledPushNotificationsMutation(input=$input)"

}
