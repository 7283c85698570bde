/*
 * Defines the Trip query for Apollo. It looks up one trip by systemId and id and reads it through
 * tripFields, which pulls in the vehicle, product, partner, price matrix, order and rental-detail
 * fragments. TripQueryAdapter parses the response into TripData, whose trip is nullable.
 * serializeVariables must write both variables under the names the document declares.
 */
package app.graphql

import app.graphql.adapters.TripQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Data class equality covers both systemId and id, so queries for the same trip in the same system
 * compare equal.
 */
data class TripQuery(
    val systemId: String,
    val id: String
) : Query<TripData> {
    /**
     * GraphQL requires every spread fragment to be defined in the same document, so all the
     * fragments nested under tripFields are included in this one string.
     */
    override fun document(): String = "query Trip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"
    override fun id(): String = "0b56ae1367be9691e269f54ac25ee4616cdfd48f63e0d34f3388129cad076182"
    override fun name(): String = "Trip"
    override fun adapter(): Adapter<TripData> = TripQueryAdapter.obj(false)
    /**
     * Both values are ID! in the document and are written as JSON strings, systemId first. For
     * systemId "s1" and id "t9", the variables read {"systemId": "s1", "id": "t9"}.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    /**
     * Root field typed Query, matching the query operation.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
