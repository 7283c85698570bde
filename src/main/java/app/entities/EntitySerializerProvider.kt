/*
 * Builds one serializer on each call, chosen by an index fixed when the instance is created. Index
 * 0 gives an enum serializer for area types, indices 1 to 4 give sealed-class serializers for
 * polymorphic entity hierarchies, and any other index goes to the fallback branch. Each instance
 * is a zero-argument function object, so it can be passed wherever a () -> Any factory is
 * expected. The companion holds one instance for each index from 0 to 5, and callers pick a
 * serializer by picking the instance. invoke creates a new serializer object every time it runs,
 * and nothing here caches it.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/** Creates one of the entity serializers, chosen by [index]. */
internal class EntitySerializerProvider(
    arity: Int,
    val index: Int
) : Lambda<Any>(arity), () -> Any {
    /**
     * Dispatches on index and returns Any, so callers must cast the result to the KSerializer type
     * they expect.
     */
    override fun invoke(): Any = when (index) {
        // The serial name passed here is the one that appears in descriptors, not the Kotlin class
        // name.
        0 -> createSimpleEnumSerializer(
            "no.talrebex.jalritia.data.local.entities.AreaTypeEntity",
            AreaTypeEntity.values()
        )

        1 -> {
            // In each sealed serializer the subclass array and the serializer array are matched by
            // position. Adding a subclass means adding its serializer at the same position in both
            // arrays.
            SealedClassSerializer<PartnerAccountEntity>(
                "no.talrebex.jalritia.data.local.entities.PartnerAccountEntity",
                PartnerAccountEntity::class,
                arrayOf(
                    CardPartnerAccountEntity::class,
                    UnknownPartnerAccountEntity::class
                ),
                arrayOf(
                    CardPartnerAccountEntitySerializer,
                    UnknownPartnerAccountEntitySerializer
                ),
                emptyArray()
            )
        }

        2 -> {
            SealedClassSerializer<PaymentDocumentEntity>(
                "no.talrebex.jalritia.data.local.entities.PaymentDocumentEntity",
                PaymentDocumentEntity::class,
                arrayOf(
                    PostTripInvoiceEntity::class,
                    PostTripOrderEntity::class
                ),
                arrayOf(
                    PostTripInvoiceEntitySerializer,
                    PostTripOrderEntitySerializer
                ),
                emptyArray()
            )
        }

        3 -> {
            SealedClassSerializer<PaymentMethodEntity>(
                "no.talrebex.jalritia.data.local.entities.PaymentMethodEntity",
                PaymentMethodEntity::class,
                arrayOf(
                    SavedPaymentMethodEntity::class,
                    NoPaymentMethodEntity::class
                ),
                arrayOf(
                    SavedPaymentMethodEntitySerializer,
                    e9.a0_2(NoPaymentMethodEntity, emptyArray<Annotation>())
                ),
                emptyArray()
            )
        }

        4 -> {
            SealedClassSerializer<ProductRenewalEntity>(
                "no.talrebex.jalritia.data.local.entities.ProductRenewalEntity",
                ProductRenewalEntity::class,
                arrayOf(
                    ActiveProductRenewalEntity::class,
                    CancelledProductRenewalEntity::class,
                    PendingProductRenewalEntity::class,
                    UnavailableProductRenewalEntity::class
                ),
                arrayOf(
                    ActiveProductRenewalEntitySerializer,
                    CancelledProductRenewalEntitySerializer,
                    PendingProductRenewalEntitySerializer,
                    UnavailableProductRenewalEntitySerializer
                ),
                emptyArray()
            )
        }

        else -> {
            // Any index outside 0 to 4 lands here, including the 5 used by defaultProvider.
            e9.a0_2(NoPaymentMethodEntity, emptyArray<Annotation>())
        }
    }

    companion object {
        /**
         * An arity of 0 matches the no-argument invoke.
         */
        val areaTypeProvider = EntitySerializerProvider(arity = 0, index = 0)

        val partnerAccountProvider = EntitySerializerProvider(arity = 0, index = 1)

        val paymentDocumentProvider = EntitySerializerProvider(arity = 0, index = 2)

        val paymentMethodProvider = EntitySerializerProvider(arity = 0, index = 3)

        val productRenewalProvider = EntitySerializerProvider(arity = 0, index = 4)

        val defaultProvider = EntitySerializerProvider(arity = 0, index = 5)
    }
}
