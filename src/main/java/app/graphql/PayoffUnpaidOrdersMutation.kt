/*
 * Describes the PayoffUnpaidOrders GraphQL mutation for Apollo. It takes no variables and uses one
 * fragment, orderInfoFields, and PayoffUnpaidOrdersAdapter reads the reply into
 * PayoffUnpaidOrdersData. Because the class holds no state, any two instances compare equal.
 */
package app.graphql

import app.graphql.adapters.PayoffUnpaidOrdersAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class PayoffUnpaidOrdersMutation : Mutation<PayoffUnpaidOrdersData> {

  override fun name(): String = "PayoffUnpaidOrders"

  override fun document(): String =
    "mutation PayoffUnpaidOrders { payoffUnpaidOrders { __typename ...orderInfoFields } }  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

  /**
   * The document declares no variables, so nothing is written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<PayoffUnpaidOrdersData> = PayoffUnpaidOrdersAdapter.obj(false)

  override fun id(): String = "bec5da252cae5f0b53c365242a2c3d565d7876e945a75b422f606a488109e991"

  /**
   * Comparing classes rather than identity makes separately created instances equal, and the class
   * hash below keeps hashCode consistent with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == PayoffUnpaidOrdersMutation::class

  override fun hashCode(): Int = PayoffUnpaidOrdersMutation::class.hashCode()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
