/*
 * Converts UserEntity, a user record of 24 optional elements, to and from any
 * kotlinx.serialization format. The descriptor's element order fixes the indexes that
 * childSerializers, deserialize and serialize all share. The list elements take their serializers
 * from UserEntity.Companion.serializers at the same index. Deserializing fills one local per
 * element plus a 24-bit mask and hands both to a UserEntity constructor. Serializing skips each
 * element that equals its default unless the format asks for defaults. User and trip ids travel
 * wrapped in UserIdEntity or TripIdEntity but are kept as plain Strings in the decode locals.
 */
package app.entities

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object UserEntitySerializer : GeneratedSerializer<UserEntity> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.UserEntity",
        this, 24)
        .apply {
          // Every element is registered as optional, so a record with none of them still decodes.
          // Each missing element leaves its local at the initial value and its bit in seen clear.
          addElement("userId", true)
          addElement("agreedToTerms", true)
          addElement("hasSuperpowers", true)
          addElement("currentTripId", true)
          addElement("profileInfo", true)
          addElement("communicationConsents", true)
          addElement("userPenalty", true)
          addElement("isObosMember", true)
          addElement("remainingGiveaways", true)
          addElement("currentSubscription", true)
          addElement("productRenewals", true)
          addElement("requiresAddingPaymentCard", true)
          addElement("paymentMethods", true)
          addElement("partnerAccounts", true)
          addElement("canAddMilanAtmCard", true)
          addElement("hasUnpaidOrders", true)
          addElement("hasUnpaidInvoices", true)
          addElement("hasMissingVehicle", true)
          addElement("userDeletionRequest", true)
          addElement("vehicleReservation", true)
          addElement("freeMinutesPerDay", true)
          addElement("wallet", true)
          addElement("agreedToRegistrationAgreementWithdrawal", true)
          addElement("agreedToSubscriptionAgreementWithdrawal", true)
        }

  /**
   * Entries must follow descriptor order. Nullable wrappers go on elements 0, 3, 9 and 18 to 21.
   * The list elements 8, 10, 12 and 13 reuse the companion array at the same index, so that array
   * must keep those positions.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = UserEntity.Companion.serializers
    return arrayOf(UserIdEntitySerializer.nullable, Boolean.serializer(), Boolean.serializer(),
        TripIdEntitySerializer.nullable, ProfileInfoEntitySerializer,
        CommunicationConsentsEntitySerializer, PenaltyEntitySerializer, Boolean.serializer(), serializers[8],
        SubscriptionEntitySerializer.nullable, serializers[10], Boolean.serializer(), serializers[12],
        serializers[13],
        Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
        UserDeletionRequestEntitySerializer.nullable, VehicleReservationEntitySerializer.nullable,
        FreeMinutesPerDayEntitySerializer.nullable, WalletEntitySerializer.nullable,
        Boolean.serializer(), Boolean.serializer())
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): UserEntity {
    val input = decoder.beginStructure(descriptor)
    // The same companion array is read by index in serialize as well; its entries are cast to the
    // concrete list strategies without a runtime check.
    val serializers = UserEntity.Companion.serializers
    // Bit n is set once element n has been decoded.
    var seen = 0
    var hasSuperpowers = false
    var agreedToTerms = false
    var currentTripId: String? = null
    var userId: String? = null
    var profileInfo: ProfileInfoEntity? = null
    var communicationConsents: CommunicationConsentsEntity? = null
    var userPenalty: PenaltyEntity? = null
    var isObosMember = false
    var remainingGiveaways: List<GiveawayEntity>? = null
    var currentSubscription: SubscriptionEntity? = null
    var productRenewals: List<ProductRenewalEntity>? = null
    var requiresAddingPaymentCard = false
    var paymentMethods: List<PaymentMethodEntity>? = null
    var partnerAccounts: List<PARTNER_ACCOUNT>? = null
    var canAddMilanAtmCard = false
    var hasUnpaidOrders = false
    var hasUnpaidInvoices = false
    var hasMissingVehicle = false
    var userDeletionRequest: UserDeletionRequestEntity? = null
    var vehicleReservation: VehicleReservationEntity? = null
    var freeMinutesPerDay: FreeMinutesPerDayEntity? = null
    var wallet: WalletEntity? = null
    var agreedToRegistrationAgreementWithdrawal = false
    var agreedToSubscriptionAgreementWithdrawal = false
    // Elements may arrive in any order. The loop stops when decodeElementIndex returns -1 and
    // throws UnknownFieldException for an index outside 0 to 23. A repeated element overwrites the
    // earlier value.
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> break@loop
        0 -> {
          // The id is kept as a String, so the previous value is rewrapped in UserIdEntity for the
          // decoder and the result is unwrapped with .value. A decoded null stays null but still
          // sets bit 0x1.
          val previousUserId = userId?.let { UserIdEntity(it) }
          userId = input.decodeNullableSerializableElement(descriptor, 0,
              UserIdEntitySerializer, previousUserId)?.value
          seen = seen or 0x1
        }
        1 -> {
          agreedToTerms = input.decodeBooleanElement(descriptor, 1)
          seen = seen or 0x2
        }
        2 -> {
          hasSuperpowers = input.decodeBooleanElement(descriptor, 2)
          seen = seen or 0x4
        }
        3 -> {
          // Same wrap and unwrap as userId, this time with TripIdEntity; the bit is 0x8 because
          // currentTripId is element 3.
          val previousTripId = currentTripId?.let { TripIdEntity(it) }
          currentTripId = input.decodeNullableSerializableElement(descriptor, 3,
              TripIdEntitySerializer, previousTripId)?.value
          seen = seen or 0x8
        }
        4 -> {
          // Elements 4 to 6 are decoded through non-nullable serializers, unlike the ids, the
          // subscription and elements 18 to 21.
          profileInfo = input.decodeSerializableElement(descriptor, 4,
              ProfileInfoEntitySerializer, profileInfo)
          seen = seen or 0x10
        }
        5 -> {
          communicationConsents = input.decodeSerializableElement(descriptor, 5,
              CommunicationConsentsEntitySerializer, communicationConsents)
          seen = seen or 0x20
        }
        6 -> {
          userPenalty = input.decodeSerializableElement(descriptor, 6,
              PenaltyEntitySerializer, userPenalty)
          seen = seen or 0x40
        }
        7 -> {
          isObosMember = input.decodeBooleanElement(descriptor, 7)
          seen = seen or 0x80
        }
        8 -> {
          // Element 8 sets bit 1 shl 8 = 0x100. The cast cannot be checked because of type
          // erasure, so it would not catch a serializer at the wrong index.
          remainingGiveaways = input.decodeSerializableElement(descriptor, 8,
              serializers[8] as DeserializationStrategy<List<GiveawayEntity>>, remainingGiveaways)
          seen = seen or 0x100
        }
        9 -> {
          // The nullable decode call accepts an explicit null and still marks the element as seen;
          // elements 18 to 21 follow the same pattern.
          currentSubscription = input.decodeNullableSerializableElement(descriptor, 9,
              SubscriptionEntitySerializer, currentSubscription)
          seen = seen or 0x200
        }
        10 -> {
          productRenewals = input.decodeSerializableElement(descriptor, 10,
              serializers[10] as DeserializationStrategy<List<ProductRenewalEntity>>, productRenewals)
          seen = seen or 0x400
        }
        11 -> {
          requiresAddingPaymentCard = input.decodeBooleanElement(descriptor, 11)
          seen = seen or 0x800
        }
        12 -> {
          paymentMethods = input.decodeSerializableElement(descriptor, 12,
              serializers[12] as DeserializationStrategy<List<PaymentMethodEntity>>, paymentMethods)
          seen = seen or 0x1000
        }
        13 -> {
          partnerAccounts = input.decodeSerializableElement(descriptor, 13,
              serializers[13] as DeserializationStrategy<List<PARTNER_ACCOUNT>>, partnerAccounts)
          seen = seen or 0x2000
        }
        14 -> {
          // Flags 14 to 17 are plain booleans with no null state, and they stay false when absent.
          canAddMilanAtmCard = input.decodeBooleanElement(descriptor, 14)
          seen = seen or 0x4000
        }
        15 -> {
          hasUnpaidOrders = input.decodeBooleanElement(descriptor, 15)
          seen = seen or 0x8000
        }
        16 -> {
          hasUnpaidInvoices = input.decodeBooleanElement(descriptor, 16)
          seen = seen or 0x10000
        }
        17 -> {
          hasMissingVehicle = input.decodeBooleanElement(descriptor, 17)
          seen = seen or 0x20000
        }
        18 -> {
          userDeletionRequest = input.decodeNullableSerializableElement(descriptor, 18,
              UserDeletionRequestEntitySerializer, userDeletionRequest)
          seen = seen or 0x40000
        }
        19 -> {
          vehicleReservation = input.decodeNullableSerializableElement(descriptor, 19,
              VehicleReservationEntitySerializer, vehicleReservation)
          seen = seen or 0x80000
        }
        20 -> {
          freeMinutesPerDay = input.decodeNullableSerializableElement(descriptor, 20,
              FreeMinutesPerDayEntitySerializer, freeMinutesPerDay)
          seen = seen or 0x100000
        }
        21 -> {
          wallet = input.decodeNullableSerializableElement(descriptor, 21,
              WalletEntitySerializer, wallet)
          seen = seen or 0x200000
        }
        22 -> {
          agreedToRegistrationAgreementWithdrawal = input.decodeBooleanElement(descriptor, 22)
          seen = seen or 0x400000
        }
        23 -> {
          agreedToSubscriptionAgreementWithdrawal = input.decodeBooleanElement(descriptor, 23)
          // The last element sets 0x800000, so a record with every element present gives seen =
          // 0xFFFFFF.
          seen = seen or 0x800000
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // The structure is closed before the entity is built. The mask and all 24 values go to the
    // constructor in descriptor order, and absent elements arrive there as their initial locals.
    input.endStructure(descriptor)
    return UserEntity(seen, userId, agreedToTerms, hasSuperpowers, currentTripId,
        profileInfo, communicationConsents, userPenalty, isObosMember,
        remainingGiveaways, currentSubscription, productRenewals,
        requiresAddingPaymentCard, paymentMethods, partnerAccounts,
        canAddMilanAtmCard, hasUnpaidOrders, hasUnpaidInvoices,
        hasMissingVehicle, userDeletionRequest, vehicleReservation,
        freeMinutesPerDay, wallet, agreedToRegistrationAgreementWithdrawal,
        agreedToSubscriptionAgreementWithdrawal)
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: UserEntity) {
    val output = encoder.beginStructure(descriptor)
    // An empty list equals any other empty List, so this single value serves as the default for
    // all four list elements.
    val defaultList = emptyList<Any>()
    val serializers = UserEntity.Companion.serializers
    // Each element is written when shouldEncodeElementDefault reports that the format wants
    // defaults, or when the value differs from its default. The default is null for nullable
    // elements, false for flags, a fresh default object for elements 4 to 6, and empty for lists.
    // Example: with defaults off, a user whose only non-default field is hasUnpaidInvoices = true
    // writes just element 16.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.userId != null) {
      // The String id is wrapped again in UserIdEntity so that the serializer used in decoding
      // also writes it; a null id is written as null.
      output.encodeNullableSerializableElement(descriptor, 0,
          UserIdEntitySerializer,
          value.userId?.let { UserIdEntity(it) })
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.agreedToTerms) {
      output.encodeBooleanElement(descriptor, 1, value.agreedToTerms)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.hasSuperpowers) {
      output.encodeBooleanElement(descriptor, 2, value.hasSuperpowers)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.currentTripId != null) {
      output.encodeNullableSerializableElement(descriptor, 3,
          TripIdEntitySerializer,
          value.currentTripId?.let { TripIdEntity(it) })
    }
    // The default is a fresh ProfileInfoEntity(), so whether this element is skipped depends on
    // that class's equals.
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.profileInfo != ProfileInfoEntity()) {
      output.encodeSerializableElement(descriptor, 4, ProfileInfoEntitySerializer,
          value.profileInfo)
    }
    // The default here is the all-false consents value, which matches the false locals that
    // CommunicationConsentsEntitySerializer starts from.
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.communicationConsents !=
        CommunicationConsentsEntity(false, false, false, false)) {
      output.encodeSerializableElement(descriptor, 5,
          CommunicationConsentsEntitySerializer,
          value.communicationConsents)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.userPenalty != PenaltyEntity()) {
      output.encodeSerializableElement(descriptor, 6, PenaltyEntitySerializer,
          value.userPenalty)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.isObosMember) {
      output.encodeBooleanElement(descriptor, 7, value.isObosMember)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.remainingGiveaways != defaultList) {
      output.encodeSerializableElement(descriptor, 8,
          serializers[8] as SerializationStrategy<List<GiveawayEntity>>,
          value.remainingGiveaways)
    }
    if (output.shouldEncodeElementDefault(descriptor, 9) || value.currentSubscription != null) {
      output.encodeNullableSerializableElement(descriptor, 9,
          SubscriptionEntitySerializer, value.currentSubscription)
    }
    // Lists are compared by content. An empty productRenewals list is therefore omitted when
    // defaults are off, and it decodes back with bit 0x400 clear.
    if (output.shouldEncodeElementDefault(descriptor, 10) || value.productRenewals != defaultList) {
      output.encodeSerializableElement(descriptor, 10,
          serializers[10] as SerializationStrategy<List<ProductRenewalEntity>>, value.productRenewals)
    }
    if (output.shouldEncodeElementDefault(descriptor, 11) || value.requiresAddingPaymentCard) {
      output.encodeBooleanElement(descriptor, 11, value.requiresAddingPaymentCard)
    }
    if (output.shouldEncodeElementDefault(descriptor, 12) || value.paymentMethods != defaultList) {
      output.encodeSerializableElement(descriptor, 12,
          serializers[12] as SerializationStrategy<List<PaymentMethodEntity>>, value.paymentMethods)
    }
    if (output.shouldEncodeElementDefault(descriptor, 13) || value.partnerAccounts != defaultList) {
      output.encodeSerializableElement(descriptor, 13,
          serializers[13] as SerializationStrategy<List<PARTNER_ACCOUNT>>, value.partnerAccounts)
    }
    if (output.shouldEncodeElementDefault(descriptor, 14) || value.canAddMilanAtmCard) {
      output.encodeBooleanElement(descriptor, 14, value.canAddMilanAtmCard)
    }
    if (output.shouldEncodeElementDefault(descriptor, 15) || value.hasUnpaidOrders) {
      output.encodeBooleanElement(descriptor, 15, value.hasUnpaidOrders)
    }
    if (output.shouldEncodeElementDefault(descriptor, 16) || value.hasUnpaidInvoices) {
      output.encodeBooleanElement(descriptor, 16, value.hasUnpaidInvoices)
    }
    if (output.shouldEncodeElementDefault(descriptor, 17) || value.hasMissingVehicle) {
      output.encodeBooleanElement(descriptor, 17, value.hasMissingVehicle)
    }
    // Elements 18 to 21 are written only when present, through the nullable-element call, so a
    // null can still be written when defaults are on.
    if (output.shouldEncodeElementDefault(descriptor, 18) || value.userDeletionRequest != null) {
      output.encodeNullableSerializableElement(descriptor, 18,
          UserDeletionRequestEntitySerializer, value.userDeletionRequest)
    }
    if (output.shouldEncodeElementDefault(descriptor, 19) || value.vehicleReservation != null) {
      output.encodeNullableSerializableElement(descriptor, 19,
          VehicleReservationEntitySerializer, value.vehicleReservation)
    }
    if (output.shouldEncodeElementDefault(descriptor, 20) || value.freeMinutesPerDay != null) {
      output.encodeNullableSerializableElement(descriptor, 20,
          FreeMinutesPerDayEntitySerializer, value.freeMinutesPerDay)
    }
    if (output.shouldEncodeElementDefault(descriptor, 21) || value.wallet != null) {
      output.encodeNullableSerializableElement(descriptor, 21,
          WalletEntitySerializer, value.wallet)
    }
    // Like the other flags, the two withdrawal flags are omitted while false unless defaults are
    // requested.
    if (output.shouldEncodeElementDefault(descriptor, 22) ||
        value.agreedToRegistrationAgreementWithdrawal) {
      output.encodeBooleanElement(descriptor, 22, value.agreedToRegistrationAgreementWithdrawal)
    }
    if (output.shouldEncodeElementDefault(descriptor, 23) ||
        value.agreedToSubscriptionAgreementWithdrawal) {
      output.encodeBooleanElement(descriptor, 23, value.agreedToSubscriptionAgreementWithdrawal)
    }
    // This closes the structure opened at the top, so every element write must come before it.
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
