/*
 * Converts WalletEntity to and from kotlinx.serialization formats as three optional elements:
 * enabled, currency and balance. Decoding reads whichever elements appear and fills the rest with
 * defaults. Encoding skips values equal to those same defaults unless the format asks for
 * defaults.
 */
package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object WalletEntitySerializer: GeneratedSerializer<WalletEntity> {
    /**
     * Every element is registered as optional, so decoding requires none of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.WalletEntity", this, 3).apply {
        addElement("enabled", true)
        addElement("currency", true)
        addElement("balance", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), String.serializer(), Double.serializer())
    /**
     * No seen-element mask is kept because no element is required; a null local alone marks an
     * absent field.
     */
    override fun deserialize(decoder: Decoder): WalletEntity {
        var local0: Boolean? = null
        var local1: String? = null
        var local2: Double? = null
        val descriptor1 = descriptor
        decoder.decodeStructure(descriptor1) {
            while (true) {
                when (val index = decodeElementIndex(descriptor1)) {
                    DECODE_DONE -> break
                    0 -> {
                        // A repeated element overwrites the earlier value, so the last occurrence
                        // wins.
                        local0 = decodeBooleanElement(descriptor1, 0)
                    }
                    1 -> {
                        local1 = decodeStringElement(descriptor1, 1)
                    }
                    2 -> {
                        local2 = decodeDoubleElement(descriptor1, 2)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Fields that were not present fall back to their defaults
        return WalletEntity(
            enabled = local0 ?: false,
            currency = local1 ?: "",
            balance = local2 ?: 0.0,
        )
    }
    override fun serialize(encoder: Encoder, value: WalletEntity) {
        val descriptor1 = descriptor
        encoder.encodeStructure(descriptor1) {
            // A wallet with enabled false, an empty currency and balance 0.0 writes nothing unless
            // the format asks for defaults, and decoding that empty structure yields the same
            // wallet.
            if (shouldEncodeElementDefault(descriptor1, 0) || value.enabled != false) {
                encodeBooleanElement(descriptor1, 0, value.enabled)
            }
            if (shouldEncodeElementDefault(descriptor1, 1) || value.currency != "") {
                encodeStringElement(descriptor1, 1, value.currency)
            }
            // A balance of 0.0 is omitted, while 25.0 is written.
            if (shouldEncodeElementDefault(descriptor1, 2) || value.balance.compareTo(0.0) != 0) {
                encodeDoubleElement(descriptor1, 2, value.balance)
            }
        }
    }
}
