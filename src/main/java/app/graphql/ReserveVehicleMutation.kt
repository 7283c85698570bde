package app.graphql

import app.graphql.adapters.ReserveVehicleAdapter
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.core.GraphQLOperation
import app.graphql.core.ListAdapter2
import app.graphql.json.JsonWriter

data class ReserveVehicleMutation(public val id: String, public val subscriptionId: String) : GraphQLOperation<Any> {
    override fun adapter(): ListAdapter2<Any> = Adapters.adapterOf(ReserveVehicleAdapter.INSTANCE, false)

    /**
     * These names must match $id and $subscriptionId in document(); the query passes id on as
     * vehicleId.
     */
    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        Adapters.stringAdapter.write(writer, customScalarAdapters, this.id)
        writer.name("subscriptionId")
        Adapters.stringAdapter.write(writer, customScalarAdapters, subscriptionId)
    }

    override fun operationId() = "aeb8f5bd1d2649541f3eaf971f721978ecfc8429f92a1c292949115fe403ec75"

    /**
     * Each error type aliases errorCode under its own name, so fields selected on different types
     * do not collide in one result.
     */
    override fun document() =
        "mutation ReserveVehicle(\$id: ID!, \$subscriptionId: ID!) { reserveVehicle(vehicleId: \$id, subscriptionId: \$subscriptionId) { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } ... on TripVehicleAvailabilityError { availabilityErrorCode: errorCode } ... on ReservationLimitError { limitErrorCode: errorCode maxReservationCount } ... on ReservationTimingError { timingErrorCode: errorCode coolOffExpiresAt } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }"

    override fun name() = "ReserveVehicle"
}
