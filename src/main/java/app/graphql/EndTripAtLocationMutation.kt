/*
 * Describes the EndTripAtLocation GraphQL mutation for Apollo. It writes a required trip id and an
 * optional location as JSON variables, supplies the operation text with its hash id and name, and
 * hands the reply to EndTripAtLocationAdapter, which yields EndTripAtLocationData. The selection
 * asks for tripFields on Trip, errorCode on TripStationAvailabilityError and message on
 * TripUnknownError, so callers branch on __typename to see which outcome arrived.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.EndTripAtLocationAdapter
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

data class EndTripAtLocationMutation(
  val tripID: String,
  val location: Optional<Location2?>,
) : Mutation<EndTripAtLocationData> {
  /**
   * obj(false) builds an unbuffered object adapter, so response fields are read straight from the
   * stream into EndTripAtLocationData.
   */
  override fun adapter(): Adapter<EndTripAtLocationData> = EndTripAtLocationAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("tripID")
    // tripID is not Optional, so it is written on every call, as a plain string to match the ID!
    // variable type.
    StringAdapter.toJson(writer, customScalarAdapters,
        this@EndTripAtLocationMutation.tripID)
    // location is nullable in the document. When it is not an Optional.Present, the field is left out of the
    // variables entirely rather than written.
    if (location is Optional.Present) {
      writer.name("location")
      // The chain works outward to inward: present() unwraps the Optional, nullable() lets a null
      // through, and obj(false) writes a Location2 object. Optional.Present(null) therefore sends
      // "location": null, while Optional.Absent never reaches this line and the key is missing.
      GeneratedTypeAdapter.locationAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters,
          this@EndTripAtLocationMutation.location)
    }
  }

  /**
   * The 64-hex-digit id names this operation for persisted queries and belongs to the exact text
   * of document(); editing the query without a new id sends a mismatched pair.
   */
  override fun id(): String =
      "cbf8ab10eac11edd517d1e0f07d70955844606599d78f6afc04167c698d5a912"

  /**
   * tripFields spreads vehicleFields, productFields, tripOrderFields and rentalDetailsFields,
   * which spread further fragments, so each of those definitions has to stay in this string for
   * the document to be valid.
   */
  override fun document(): String =
      "mutation EndTripAtLocation(\$tripID: ID!, \$location: Location) { endTripAtLocation(id: \$tripID, location: \$location) { __typename ... on Trip { __typename ...tripFields } ... on TripStationAvailabilityError { errorCode } ... on TripUnknownError { message } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"

  override fun name(): String = "EndTripAtLocation"

    /**
     * Root field named data of type Mutation, with no nested selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
