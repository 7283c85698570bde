/*
 * Defines the StartTripWithStation mutation for Apollo. It sends a single
 * StartTripWithStationInput object and parses the reply with StartTripAdapter into StartTripData.
 * The reply is a StartTripResponse union that is either a Trip, read through the tripFields
 * fragment with its vehicle, product, order and rental details, or one of several error types.
 * serializeVariables and the document must agree on the single variable name input.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.StartTripAdapter
import app.request.StartTripWithStationInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Data class equality follows the input value, so two mutations built from equal inputs compare
 * equal.
 */
data class StartTripWithStationMutation(
    val input: StartTripWithStationInput
) : Mutation<StartTripData> {
    /**
     * Each error type's errorCode gets its own alias, such as smartStationErrorCode or
     * paymentErrorCode, because GraphQL cannot merge same-named fields of differing types across
     * the union branches into one response key.
     */
    override fun document(): String = "mutation StartTripWithStation(\$input: StartTripWithStationInput!) { startTripWithStation(input: \$input) { __typename ...tripResponseFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }  fragment tripResponseFields on StartTripResponse { __typename ... on Trip { __typename ...tripFields } ... on TripSmartStationError { smartStationErrorCode: errorCode } ... on TripSystemAvailabilityError { systemAvailabilityErrorCode: errorCode } ... on TripStationAvailabilityError { stationAvailabilityErrorCode: errorCode } ... on TripVehicleAvailabilityError { vehicleAvailabilityErrorCode: errorCode vehicleId } ... on TripMaxVehicleCountError { maxVehicleCountErrorCode: errorCode currentVehicleCount maxVehicleCount } ... on TripMaxPenaltiesError { maxPenaltiesErrorCode: errorCode currentPenaltyPoints maxPenaltyPoints } ... on TripSubscriptionError { subscriptionErrorCode: errorCode subscriptionId } ... on TripTimingError { timingErrorCode: errorCode } ... on TripPaymentMethodError { paymentErrorCode: errorCode expiredAt last4 } ... on TripUnknownError { message } }"
    override fun id(): String = "fb51c4c343ad5966d7c77fd092c6150f4ea20664673ac84612ad913bb6bacc91"
    override fun name(): String = "StartTripWithStation"
    /**
     * obj(false) wraps StartTripAdapter as an object adapter that reads without buffering.
     */
    override fun adapter(): Adapter<StartTripData> = StartTripAdapter.obj(false)
    /**
     * Writes the name input, then hands the object to startTripWithStationInputAdapter, which
     * writes its fields as a nested JSON object. Any other name would not match the $input
     * variable the document declares.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        GeneratedTypeAdapter.startTripWithStationInputAdapter.obj(false).toJson(writer, customScalarAdapters, input)
    }

    /**
     * Root field typed Mutation, used as the entry point when Apollo reads or writes this
     * operation's data.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
