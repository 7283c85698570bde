package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.PauseTripAdapter
import l3.A_2
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2
import w5.s4_2

/**
 * Wraps the trip result in the tripFields fragment. The location variable is declared without "!"
 * in the document, so the mutation is valid when it is left out.
 */
data class PauseTripMutation(
    val tripID: String,
    val location: s4_2<Location>,
) : u_2<PauseTripData> {
    override fun a(): w_2<PauseTripData> {
        return c_2.b(PauseTripAdapter, false)
    }

    /**
     * tripFields pulls in vehicleFields, productFields, tripOrderFields and rentalDetailsFields.
     * productFields and tripOrderFields in turn use partnerFields, connectionPriceMatricesFields,
     * orderLinesFields and discountFields. Every spread fragment must stay in this string.
     */
    override fun d(): String {
        return "mutation PauseTrip(\$tripID: ID!, \$location: Location) { pauseTrip(id: \$tripID, location: \$location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"
    }

    override fun c(): String {
        return "200eba6cbf015bbf959dde1ffa3f5c92e112b838b24b7aa565e26364068c70e0"
    }

    override fun e(): String {
        return "PauseTrip"
    }

    /**
     * tripID is declared ID! and is always written first. Its key must match the $tripID name in
     * the document.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("tripID")
        c_2.a.b(writer, customScalarAdapters, tripID)
        // The location is only written when it is present
        if (location is A_2) {
            writer.j0("location")
            c_2.c(c_2.a(c_2.b(GeneratedTypeAdapter.location, false))).e(writer, customScalarAdapters, location)
        }
    }
}
