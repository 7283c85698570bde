/*
 * Describes the PauseTrip GraphQL mutation for Apollo. It sends a trip id and an optional
 * location, and the server returns the paused trip with every field of the tripFields fragment,
 * which PauseTripAdapter reads into PauseTripData. The location is the only optional variable, so
 * serializeVariables writes it only when it was given.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.PauseTripAdapter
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

/**
 * The location has three states: Absent leaves the variable out, Present(null) sends null, and
 * Present(value) sends a Location object.
 */
data class PauseTripMutation(
    val tripID: String,
    val location: Optional<Location2?>,
) : Mutation<PauseTripData> {
    override fun adapter(): Adapter<PauseTripData> {
        return PauseTripAdapter.obj(false)
    }

    override fun document(): String {
        // tripFields nests the vehicle, product, partner, discount, order line and rental detail
        // fragments, so all of them are appended to the document after the operation.
        return "mutation PauseTrip(\$tripID: ID!, \$location: Location) { pauseTrip(id: \$tripID, location: \$location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"
    }

    override fun id(): String {
        // Returns a fixed id string for this operation; nothing here derives it at runtime.
        return "200eba6cbf015bbf959dde1ffa3f5c92e112b838b24b7aa565e26364068c70e0"
    }

    override fun name(): String {
        return "PauseTrip"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("tripID")
        // tripID is declared ID!, so it is always written, as a string.
        StringAdapter.toJson(writer, customScalarAdapters, tripID)
        // The location is only written when it is present
        if (location is Optional.Present) {
            writer.name("location")
            // obj(false) writes the location object, nullable() lets a null through as JSON null,
            // and present() unwraps the Optional.Present. For example, Present(null) gives
            // "location": null, while Absent writes no key at all.
            GeneratedTypeAdapter.location.obj(false).nullable().present().toJson(writer, customScalarAdapters, location)
        }
    }

    /**
     * A bare root field named data on the Mutation type, with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
