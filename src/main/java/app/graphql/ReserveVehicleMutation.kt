/*
 * Builds the ReserveVehicle mutation, which asks to reserve a vehicle under a subscription. The
 * reply is either the reservation or one of three error types. Both ids are required and written
 * as strings. ReserveVehicleAdapter decodes the reply into ReserveVehicleData.
 */
package app.graphql

import app.graphql.adapters.ReserveVehicleAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ReserveVehicleMutation(public val id: String, public val subscriptionId: String) : Mutation<ReserveVehicleData> {
    override fun adapter(): Adapter<ReserveVehicleData> = ReserveVehicleAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        // this.id names the property, because the class also has an id() function that returns the
        // operation id.
        StringAdapter.toJson(writer, customScalarAdapters, this.id)
        writer.name("subscriptionId")
        StringAdapter.toJson(writer, customScalarAdapters, subscriptionId)
    }

    override fun id() = "aeb8f5bd1d2649541f3eaf971f721978ecfc8429f92a1c292949115fe403ec75"

    /**
     * The variable $id is passed as the vehicleId argument. Aliases give each error type's
     * errorCode its own response key. The three fragments that vehicleReservationFields relies on
     * are appended so the document is complete.
     */
    override fun document() =
        "mutation ReserveVehicle(\$id: ID!, \$subscriptionId: ID!) { reserveVehicle(vehicleId: \$id, subscriptionId: \$subscriptionId) { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } ... on TripVehicleAvailabilityError { availabilityErrorCode: errorCode } ... on ReservationLimitError { limitErrorCode: errorCode maxReservationCount } ... on ReservationTimingError { timingErrorCode: errorCode coolOffExpiresAt } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }"

    override fun name() = "ReserveVehicle"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
