/*
 * Describes a GraphQL query without variables that asks for the current user's emailConfirmed flag
 * and decodes the response into CurrentUserNullableData using CurrentUserQueryAdapter.
 */
package app.graphql

import app.graphql.adapters.CurrentUserQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CheckEmailConfirmedQuery() : Query<CurrentUserNullableData> {
  override fun adapter(): Adapter<CurrentUserNullableData> = CurrentUserQueryAdapter.obj(false)

  /**
   * Left empty because the query document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * With no state to compare, every instance equals every other, and hashCode uses the class hash
   * so equal instances hash alike.
   */
  @Suppress(names = arrayOf("USELESS_CAST", "UNCHECKED_CAST"))
  override fun equals(other: Any?): Boolean = other is CheckEmailConfirmedQuery

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String =
    "3cf3d800ce2e88f76e5ae11ddbacf197aef52766b4808cae2f061179e64b8b9a"

  override fun document(): String =
    "query CheckEmailConfirmed { currentUser { emailConfirmed } }"

  override fun name(): String = "CheckEmailConfirmed"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
