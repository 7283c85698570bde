/*
 * Describes the GraphQL mutation that updates the current user with a UserInput and reads back
 * only whether push notifications are enabled, which the adapter parses into
 * UpdateCurrentUserData2. The constructor takes a present input that may wrap null, and
 * serializeVariables writes it under the input key through the nullable UserInput adapter.
 * Equality, hash and text depend only on that input.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.UpdateCurrentUserDataAdapter
import app.request.UserInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

class UpdateUserEnabledPushNotificationsMutation(
    input: Optional.Present<UserInput?>
) : Mutation<UpdateCurrentUserData2> {
  /**
   * The field is stored as Optional although it is built from Optional.Present, so b() checks for Optional.Present before
   * writing the "input" key.
   */
  val input: Optional<UserInput?> = input

  override fun adapter(): Adapter<UpdateCurrentUserData2> =
      UpdateCurrentUserDataAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // The input is written only when it carries a present value.
    input.let {
      if (it is Optional.Present) {
        writer.name("input")
        // For Optional.Present(null) this writes a JSON null under input, which the nullable
        // UserInput variable in the document allows.
        GeneratedTypeAdapter.userInputAdapter.obj(false).nullable().present().toJson(writer,
            customScalarAdapters, it)
      }
    }
  }

  override fun id(): String =
      "9c3f8f811f80edb146d5bc9d41ebf3de45660a76d3a07a11cef6b7ad527ff0e1"

  override fun document(): String =
    "mutation UpdateUserEnabledPushNotifications(\$input: UserInput) { updateCurrentUser(input: \$input) { enabledPushNotifications } }"

  override fun name(): String = "UpdateUserEnabledPushNotifications"

  override
  fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateUserEnabledPushNotificationsMutation) return false
    if (input != other.input) return false
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "UpdateUserEnabledPushNotificationsMutation(input=$input)"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
