/*
 * Defines the ReportDamage mutation. It sends one ReportDamageInput object and gets back a single
 * nullable Boolean, which ReportDamageAdapter parses into ReportDamageData.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.ReportDamageAdapter
import app.request.ReportDamageInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal data class ReportDamageMutation(
    val input: ReportDamageInput
) : Mutation<ReportDamageData> {
  /**
   * The document declares the input as required (ReportDamageInput!), so it is always written.
   * obj() serializes its fields as a JSON object.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("input")
    GeneratedTypeAdapter.reportDamageInput.obj().toJson(writer, customScalarAdapters, input)
  }

  override fun id(): String = "1a720889c4c49628fecd976a78fe594af3c0685f9676354e699d148135ce129b"

  /**
   * No selection set follows reportDamage because it returns a scalar.
   */
  override fun document(): String = "mutation ReportDamage(${'$'}input: ReportDamageInput!) { reportDamage(input: ${'$'}input) }"

  override fun name(): String = "ReportDamage"

  override fun adapter(): Adapter<ReportDamageData> = ReportDamageAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
