/*
 * Defines the EndTrip GraphQL mutation, which ends a trip by id at a dock group and can also pass
 * a location. serializeVariables writes the two required ids and adds the location only when the
 * caller set it. EndTripAdapter then reads the reply into EndTripData. The reply is shaped by the
 * tripFields fragment, which covers the vehicle, product, order lines, payment document and rental
 * details.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.EndTripAdapter
import app.request.Location2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class EndTripMutation(
    val tripID: String,
    val dockGroupId: String,
    val location: Optional<Location2?> = Optional.Absent,
) : Mutation<EndTripData> {
    /**
     * The operation and every fragment reachable from tripFields are sent together as a single
     * string.
     */
    override fun document(): String =
        """
        mutation EndTrip(${'$'}tripID: ID!, ${'$'}dockGroupId: ID!, ${'$'}location: Location) { endTrip(id: ${'$'}tripID, dockGroupId: ${'$'}dockGroupId, location: ${'$'}location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }
        """
            .trimIndent()

    override fun name(): String = "EndTrip"

    override fun adapter(): Adapter<EndTripData> = EndTripAdapter.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // tripID and dockGroupId are required ID! variables, each written as a JSON string.
        writer.name("tripID")
        StringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = tripID,
        )
        writer.name("dockGroupId")
        StringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = dockGroupId,
        )
        // An Absent location leaves the key out, so the variable is not sent at all. Present(null)
        // still enters this branch and, through nullable(), writes an explicit null.
        // Present(value) is written as an object by locationAdapter, and present() unwraps the
        // Optional before the inner adapter runs.
        if (location is Optional.Present) {
            writer.name("location")
            GeneratedTypeAdapter.locationAdapter.obj().nullable().present().toJson(
                writer = writer,
                customScalarAdapters = customScalarAdapters,
                value = location,
            )
        }
    }

    /**
     * Fixed id, the same for every instance whatever the variables.
     */
    override fun id(): String = "7a9459d340ad1fee438895c70b8e29c9a4a909789734475a32212380094c7dcb"

    /**
     * Root of the response tree: the data field of the Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
