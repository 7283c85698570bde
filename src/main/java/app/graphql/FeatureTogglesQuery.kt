/*
 * Describes the FeatureToggles GraphQL query for Apollo, which fetches a fixed set of feature
 * flags for one system. The single constructor argument becomes the $systemID variable in
 * serializeVariables. The reply is parsed by FeatureTogglesAdapter into FeatureTogglesData.
 * Equality and hashing depend only on systemID.
 */
package app.graphql

import app.graphql.adapters.FeatureTogglesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * A plain class, so equals, hashCode and toString are written out below over its one property.
 */
class FeatureTogglesQuery(val systemID: String) :
  Query<FeatureTogglesData> {

  override fun name(): String = "FeatureToggles"

  /**
   * The variable is named systemID but is passed to the field argument spelled systemId.
   */
  override fun document(): String =
    "query FeatureToggles(${'$'}systemID: ID!) { featureToggles(systemId: ${'$'}systemID) { pauseTripEnabled shouldAskForPushPermissions physicalDockGroupRequestVehicleEnabled virtualDockGroupRequestVehicleEnabled hybridDockGroupRequestVehicleEnabled qrCodeScanEnabled standaloneQrCodeScanEnabled freeFloatingEnabled vehicleReservationEnabled showSystemBoundaryEnabled } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This key must match the $systemID name in document(), or the server will not bind the
    // variable.
    writer.name("systemID")
    StringAdapter.toJson(writer, customScalarAdapters, systemID)
  }

  override fun adapter(): Adapter<FeatureTogglesData> = FeatureTogglesAdapter.obj(false)

  override fun id(): String = "0b41f69062a3fd6819d04d2c3862cc5debb398e6069c9ef21d0b0872ee2855a3"

  /**
   * Two queries are equal exactly when their systemID strings are equal, for example two instances
   * built with the same ID.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeatureTogglesQuery) return false
    if (systemID != other.systemID) return false
    return true
  }

  override fun hashCode(): Int = systemID.hashCode()

  override fun toString(): String = "FeatureTogglesQuery(systemID=$systemID)"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
