/*
 * Describes the logout GraphQL mutation. It takes no variables, so serializeVariables writes
 * nothing and every instance describes the same operation. adapter() reads the response into
 * LogOutFromAppData.
 */
package app.graphql

import app.graphql.adapters.LogOutFromAppAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class LogoutMutation :
    Mutation<LogOutFromAppData> {
  // response adapter
  override fun adapter(): Adapter<LogOutFromAppData> = LogOutFromAppAdapter.obj(false)

  // the operation has no variables
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  // operation id
  override fun id(): String = "b1c4263e5a0ce7020e994b9803e50a5995cf060d6a6438fb466245693fce42de"

  // operation document
  override fun document(): String = "mutation Logout { logOutFromApp }"

  // operation name
  override fun name(): String = "Logout"

  /**
   * All LogoutMutation instances compare equal because the class has no state. hashCode returns
   * the same value for each, which keeps it consistent with equals.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == LogoutMutation::class

  override fun hashCode(): Int = LogoutMutation::class.hashCode()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
