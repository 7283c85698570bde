/*
 * Describes the StartTripWithVehicle GraphQL mutation. It sends one required
 * StartTripWithVehicleInput, writes it as the $input variable, and parses the reply into
 * StartTripWithVehicleData with the adapter from adapter(). The operation text nests many
 * fragments, so most of the weight here is in document().
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.StartTripWithVehicleAdapter
import app.request.StartTripWithVehicleInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class StartTripWithVehicleMutation(val input: StartTripWithVehicleInput) :
    Mutation<StartTripWithVehicleData> {
    override fun id(): String = "8103f56f3d7c989969e714fa002080976117f00092ad25a3ab40b7bbbbfc6fe4"

    override fun name(): String = "StartTripWithVehicle"

    /**
     * The response is the StartTripResponse union: either a Trip, expanded through tripFields, or
     * one of ten error types. Each error type except TripUnknownError, which gives only message,
     * gets its own alias for errorCode, such as smartStationErrorCode or paymentErrorCode, so
     * codes from different types never share one response key. tripFields pulls in vehicleFields,
     * productFields with partnerFields and connectionPriceMatricesFields, and rentalDetailsFields.
     * For an Order payment document it also pulls in tripOrderFields, orderLinesFields and
     * discountFields, while an InvoiceTrip gives only token and status.
     */
    override fun document(): String = "mutation StartTripWithVehicle(\$input: StartTripWithVehicleInput!) { startTripWithVehicle(input: \$input) { __typename ...tripResponseFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }  fragment tripResponseFields on StartTripResponse { __typename ... on Trip { __typename ...tripFields } ... on TripSmartStationError { smartStationErrorCode: errorCode } ... on TripSystemAvailabilityError { systemAvailabilityErrorCode: errorCode } ... on TripStationAvailabilityError { stationAvailabilityErrorCode: errorCode } ... on TripVehicleAvailabilityError { vehicleAvailabilityErrorCode: errorCode vehicleId } ... on TripMaxVehicleCountError { maxVehicleCountErrorCode: errorCode currentVehicleCount maxVehicleCount } ... on TripMaxPenaltiesError { maxPenaltiesErrorCode: errorCode currentPenaltyPoints maxPenaltyPoints } ... on TripSubscriptionError { subscriptionErrorCode: errorCode subscriptionId } ... on TripTimingError { timingErrorCode: errorCode } ... on TripPaymentMethodError { paymentErrorCode: errorCode expiredAt last4 } ... on TripUnknownError { message } }"

    /**
     * obj(false) wraps the adapter so that it reads the object without buffering it first.
     */
    override fun adapter(): Adapter<StartTripWithVehicleData> = StartTripWithVehicleAdapter.obj(false)

    override fun serializeVariables(w: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        w.name("input")
        // The input object is required, so it is always written, with no Optional check as in
        // AttachPartnerAccountMutation.
        GeneratedTypeAdapter.startTripWithVehicleInput.obj(false).toJson(w, customScalarAdapters, input)
    }

    /**
     * Root field named data of the Mutation type, built with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
