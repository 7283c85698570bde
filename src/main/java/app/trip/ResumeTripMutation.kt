/*
 * Describes the GraphQL mutation that resumes a paused trip, so the Apollo client can send it and
 * parse the answer. The client reads the operation text or id and the name from this object, and
 * has serializeVariables write tripID and, when present, the location into the request's
 * variables. It then reads the response through adapter() into ResumeTripData. Being a data class,
 * two requests with the same tripID and location are equal.
 */
package app.trip

import app.graphql.ResumeTripData
import app.graphql.adapters.ResumeTripAdapter

import app.graphql.adapter.GeneratedTypeAdapter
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
 * The resume request of a paused trip (ResumeTrip), in the form of PauseTripMutation: the resumed
 * trip comes back in the tripFields fragment; the location may be left out.
 */
data class ResumeTripMutation(
    val tripID: String,
    val location: Optional<Location2?>,
) : Mutation<ResumeTripData> {
    /**
     * Parses the response's data object with the generated ResumeTripAdapter; obj(false) reads it
     * as a nested object without buffering it first.
     */
    override fun adapter(): Adapter<ResumeTripData> {
        return ResumeTripAdapter.obj(false)
    }

    /**
     * tripFields pulls in vehicleFields, productFields, tripOrderFields and rentalDetailsFields.
     * productFields and tripOrderFields in turn use partnerFields, connectionPriceMatricesFields,
     * orderLinesFields and discountFields. Every spread fragment must stay in this string.
     */
    override fun document(): String {
        // The $tripID and $location variable names must stay in step with the keys
        // serializeVariables writes, and the selected fields must stay in step with what
        // ResumeTripAdapter reads.
        return "mutation ResumeTrip(\$tripID: ID!, \$location: Location) { resumeTrip(id: \$tripID, location: \$location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"
    }

    override fun id(): String {
        return "6736b26b9028dcbd148f22ff9d6eaf1f798cce10de9aecb5d81092c773cc4274"
    }

    /**
     * Must equal the name after the mutation keyword in the document text.
     */
    override fun name(): String {
        return "ResumeTrip"
    }

    /**
     * tripID is declared ID! and is always written first. Its key must match the $tripID name in
     * the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Only name and value pairs are written here; the enclosing variables object is opened and
        // closed by the caller.
        writer.name("tripID")
        StringAdapter.toJson(writer, customScalarAdapters, tripID)
        // The location is only written when it is present
        if (location is Optional.Present) {
            writer.name("location")
            // present() unwraps the Present value, nullable() lets a null inside pass as JSON
            // null, and the generated location adapter writes a Location2 as a nested object.
            GeneratedTypeAdapter.location.obj(false).nullable().present().toJson(writer, customScalarAdapters, location)
        }
    }

    /**
     * Roots the response at a data field of type Mutation, built without any selections of its
     * own.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
