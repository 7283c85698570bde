/*
 * Describes the GraphQL mutation that sends the given FCM token to the server. serializeVariables
 * writes the token under the name the document declares, and adapter() reads the reply into
 * UpdateFcmTokenData. Equal tokens give equal mutation instances.
 */
package app.graphql

import app.graphql.adapters.UpdateFCMTokenAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UpdateFCMTokenMutation(
val token: String
) : Mutation<UpdateFcmTokenData> {
  // response adapter
  override fun adapter(): Adapter<UpdateFcmTokenData> = UpdateFCMTokenAdapter.obj(false)

  // writes the variables
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // "token" must match $token in document(), which declares it String!. The non-null Kotlin
    // String therefore always satisfies it.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, token)
  }

  // operation id
  override fun id(): String = "79f5eb3902cd5e4464bc337c7e0e1607469f73355a7bab3c55fddeae71348c6f"

  // operation document
  override fun document(): String = "mutation UpdateFCMToken(\$token: String!) { updateFCMToken(token: \$token) }"

  // operation name
  override fun name(): String = "UpdateFCMToken"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
