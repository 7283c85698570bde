/*
 * Converts the paginationInfoFields fragment to and from PaginationInfo2. The outer adapter reads
 * the paginationInfo object through the private InfoAdapter, which reads its one hasNextPage flag.
 * Both levels treat their field as required and throw through !! when it is missing. toJson
 * mirrors this nesting, and obj() writes the inner object's braces.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the paginationInfoFields fragment.
 */
object PaginationInfoAdapter : Adapter<PaginationInfo2> {
  val RESPONSE_NAMES = listOf("paginationInfo")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginationInfo2 {
    var paginationInfo: PaginationInfo2.PaginationInfo? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) opens and closes the nested paginationInfo object around InfoAdapter, which
        // only reads names inside it.
        0 -> paginationInfo = InfoAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PaginationInfo2(paginationInfo = paginationInfo!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginationInfo2) {
    writer.name("paginationInfo")
    InfoAdapter.obj(false).toJson(writer, customScalarAdapters, value.paginationInfo)
  }

  /**
   * Reads the inner object's hasNextPage. BooleanAdapter rejects a JSON null, and a missing field
   * fails at the !!.
   */
  private object InfoAdapter : Adapter<PaginationInfo2.PaginationInfo> {
    val RESPONSE_NAMES = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginationInfo2.PaginationInfo {
      var hasNextPage: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PaginationInfo2.PaginationInfo(hasNextPage = hasNextPage!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginationInfo2.PaginationInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
