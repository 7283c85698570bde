/*
 * Describes the DetachPartnerAccount mutation: it sends one partnerId and reads back either
 * PartnerAccountDetached with partnerId or DetachPartnerAccountError with message and errorCode,
 * which DetachPartnerAccountAdapter decodes into DetachPartnerAccountData.
 */
package app.graphql

import app.graphql.adapters.DetachPartnerAccountAdapter
import app.request.PartnerId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * As a data class, two mutations are equal only when their partnerId values are equal.
 */
data class DetachPartnerAccountMutation(
   val partnerId: PartnerId
) : Mutation<DetachPartnerAccountData> {
  override fun adapter(): Adapter<DetachPartnerAccountData> = DetachPartnerAccountAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The name must match $partnerId in document(), and only the wrapper's rawValue is written.
    writer.name("partnerId")
    writer.value(partnerId.rawValue)
  }

  override fun id(): String =
    "8ddd7a179672565b6ee717d7b4197fa6a2fe39370d00e03a5bc206c2700dcf9a"

  override fun document(): String =
    "mutation DetachPartnerAccount(\$partnerId: PartnerId!) { detachPartnerAccount(partnerId: \$partnerId) { __typename ... on PartnerAccountDetached { partnerId } ... on DetachPartnerAccountError { message errorCode } } }"

  override fun name(): String = "DetachPartnerAccount"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
