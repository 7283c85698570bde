/*
 * Converts the productRenewalFields fragment: a required list of renewals, each of which is
 * polymorphic. Every list element is buffered, so ProductRenewalAdapter can read __typename first
 * and then rewind. After the rewind, the matching branch adapter (pending, scheduled or failed)
 * reads the element again from its start. Each branch has small private adapters for its product
 * object. toJson writes __typename and then the fields of whichever branch is set.
 */
package app.account.data

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the productRenewalFields fragment.
 */
object ProductRenewalFieldsAdapter : Adapter<ProductRenewalFields> {
  val RESPONSE_NAMES = listOf("productRenewals")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductRenewalFields {
    var productRenewals: List<RemoteProductRenewal>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers each renewal object, which lets ProductRenewalAdapter rewind within
        // it. The plain list() rejects both a null list and a null element.
        0 -> productRenewals = ProductRenewalAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response that omits productRenewals throws here.
    return ProductRenewalFields(productRenewals = productRenewals!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductRenewalFields) {
    writer.name("productRenewals")
    ProductRenewalAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.productRenewals)
  }

  /**
   * Reads one renewal, choosing a branch from __typename. An unknown __typename returns a renewal
   * with all three branches null.
   */
  private object ProductRenewalAdapter : Adapter<RemoteProductRenewal> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteProductRenewal {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no branch can be chosen, so decoding stops with an
      // IllegalStateException.
      checkNotNull(__typename) { "__typename was not found" }
      val variables = customScalarAdapters.adapterContext.variables()
      var pending: RemoteProductRenewalPending? = null
      var scheduled: RemoteProductRenewalScheduled? = null
      var failed: RemoteProductRenewalFailed? = null
      // Each test compares __typename with one name. For "ProductRenewalScheduled" only scheduled
      // is decoded, and pending and failed stay null.
      if (possibleTypes("ProductRenewalPending").evaluate(variables, __typename, customScalarAdapters.adapterContext, null)) {
        // The rewind brings the buffered element back to its start, so PendingAdapter can find
        // product even though the __typename pass skipped it.
        reader.rewind()
        pending = PendingAdapter.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("ProductRenewalScheduled").evaluate(variables, __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        scheduled = ScheduledAdapter.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("ProductRenewalFailed").evaluate(variables, __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        failed = FailedAdapter.fromJson(reader, customScalarAdapters)
      }
      // The arguments are positional, so their order must match RemoteProductRenewal's
      // constructor: __typename, pending, scheduled, failed.
      return RemoteProductRenewal(__typename, pending, scheduled, failed)
    }

    /**
     * Only the branches that are set are written. All of their fields go into the same object as
     * __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteProductRenewal) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.pending?.let { PendingAdapter.toJson(writer, customScalarAdapters, it) }
      value.scheduled?.let { ScheduledAdapter.toJson(writer, customScalarAdapters, it) }
      value.failed?.let { FailedAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * A pending renewal must carry a product object with an id, or the !! below throws.
   */
  private object PendingAdapter : Adapter<RemoteProductRenewalPending> {
    val RESPONSE_NAMES = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteProductRenewalPending {
      var product: Product3? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> product = ProductIdAdapter.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RemoteProductRenewalPending(product = product!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteProductRenewalPending) {
      writer.name("product")
      ProductIdAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * Reads only the product's required id.
   */
  private object ProductIdAdapter : Adapter<Product3> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Product3 {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Product3(id = id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Product3) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * The wire field scheduledAt is stored as scheduledDate. DateAdapter converts between the JSON
   * value and java.util.Date in both directions.
   */
  private object ScheduledAdapter : Adapter<RemoteProductRenewalScheduled> {
    val RESPONSE_NAMES = listOf("product", "scheduledAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteProductRenewalScheduled {
      var product: RemoteProductRenewalScheduled.Product? = null
      var scheduledAt: java.util.Date? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> product = ProductPriceAdapter.obj(false).fromJson(reader, customScalarAdapters)
          1 -> scheduledAt = DateAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both product and scheduledAt are required, so a scheduled renewal missing either one
      // throws.
      return RemoteProductRenewalScheduled(product = product!!, scheduledDate = scheduledAt!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteProductRenewalScheduled) {
      writer.name("product")
      ProductPriceAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)
      writer.name("scheduledAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.scheduledDate)
    }
  }

  /**
   * id is required, but price may be null or absent and stays null in that case.
   */
  private object ProductPriceAdapter : Adapter<RemoteProductRenewalScheduled.Product> {
    val RESPONSE_NAMES = listOf("id", "price")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteProductRenewalScheduled.Product {
      var id: String? = null
      var price: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RemoteProductRenewalScheduled.Product(id = id!!, price = price)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteProductRenewalScheduled.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("price")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
    }
  }

  /**
   * A failed renewal must carry a product object with an id and an optional name.
   */
  private object FailedAdapter : Adapter<RemoteProductRenewalFailed> {
    val RESPONSE_NAMES = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteProductRenewalFailed {
      var product: ProductWithName? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> product = ProductNameAdapter.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RemoteProductRenewalFailed(product = product!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteProductRenewalFailed) {
      writer.name("product")
      ProductNameAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * id is required, while name is read through NullableStringAdapter and may be null.
   */
  private object ProductNameAdapter : Adapter<ProductWithName> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductWithName {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductWithName(id = id!!, name = name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductWithName) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
