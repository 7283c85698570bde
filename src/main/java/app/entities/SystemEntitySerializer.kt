/*
 * Converts SystemEntity to and from any kotlinx.serialization format as a structure of 29
 * elements, all declared optional. The descriptor built in init fixes each element's name and
 * index. childSerializers, deserialize and serialize all follow that index order, taking
 * serializers for lists and nested or typed values from SystemEntity.typeSerializers or from named
 * serializers. Decoding reads elements in whatever order the format yields, marks each one read as
 * bit 1 shl index, and passes that mask with the values to SystemEntity's mask-taking constructor.
 * Encoding writes elements in index order and leaves out any that equal a hard-coded default,
 * unless the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import util.NullableSerializers

object SystemEntitySerializer : GeneratedSerializer<SystemEntity> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    init {
        // 29 is the element count and must equal the number of addElement calls below. The
        // descriptor receives this serializer and takes its element descriptors from
        // childSerializers, so that array must list serializers in the same order as these calls.
        val serialDesc = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.SystemEntity", this, 29)
        // The second argument true marks every element optional, so input may omit any of them. A
        // missing element leaves its bit clear in the decode mask.
        serialDesc.addElement("isUndefined", true)
        serialDesc.addElement("cityName", true)
        serialDesc.addElement("cityOperator", true)
        serialDesc.addElement("contactNumber", true)
        serialDesc.addElement("contactEmail", true)
        serialDesc.addElement("currencyCode", true)
        serialDesc.addElement("inSeason", true)
        serialDesc.addElement("insideOpeningHours", true)
        serialDesc.addElement("closedReason", true)
        serialDesc.addElement("publicDomain", true)
        serialDesc.addElement("boundaries", true)
        serialDesc.addElement("sponsor", true)
        serialDesc.addElement("gestaltType", true)
        serialDesc.addElement("paymentProvider", true)
        serialDesc.addElement("workingHours", true)
        serialDesc.addElement("timezone", true)
        serialDesc.addElement("partners", true)
        serialDesc.addElement("suspendDebtorEnabled", true)
        serialDesc.addElement("configuration", true)
        serialDesc.addElement("hasVirtualCapabilityPreference", true)
        serialDesc.addElement("registrationFeeEnabled", true)
        serialDesc.addElement("registrationFeeAmount", true)
        serialDesc.addElement("requiredUserInput", true)
        serialDesc.addElement("walletEnablement", true)
        serialDesc.addElement("walletMinBalance", true)
        serialDesc.addElement("availablePaymentMethods", true)
        serialDesc.addElement("legalConsents", true)
        serialDesc.addElement("isRegistrationEnabled", true)
        serialDesc.addElement("userEmailConfirmationRequired", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        // Only slots 10, 11, 12, 13, 16, 23, 25 and 26 of this table are read, and deserialize and
        // serialize read the same slots for the same indices.
        val fieldSerializers = SystemEntity.typeSerializers
        // Entry i must be the serializer used for element i. String, Boolean and Double slots use
        // the built-ins, and only the slots wrapped in NullableSerializers.nullable are decoded
        // with decodeNullableSerializableElement.
        return arrayOf(
            Boolean.serializer(),
            String.serializer(),
            NullableSerializers.nullable(String.serializer()),
            NullableSerializers.nullable(String.serializer()),
            NullableSerializers.nullable(String.serializer()),
            NullableSerializers.nullable(String.serializer()),
            Boolean.serializer(),
            Boolean.serializer(),
            NullableSerializers.nullable(String.serializer()),
            String.serializer(),
            fieldSerializers[10],
            NullableSerializers.nullable(fieldSerializers[11]),
            fieldSerializers[12],
            fieldSerializers[13],
            NullableSerializers.nullable(WorkingHoursEntitySerializer),
            NullableSerializers.nullable(String.serializer()),
            fieldSerializers[16],
            Boolean.serializer(),
            SystemConfigurationEntitySerializer,
            Boolean.serializer(),
            Boolean.serializer(),
            Double.serializer(),
            NullableSerializers.nullable(RequiredUserInputEntitySerializer),
            fieldSerializers[23],
            Double.serializer(),
            fieldSerializers[25],
            fieldSerializers[26],
            Boolean.serializer(),
            Boolean.serializer()
        )
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SystemEntity {
        val serialDesc = descriptor
        var flag: Boolean
        val fieldSerializers = SystemEntity.typeSerializers
            // Each local keeps its placeholder value when its element is absent. Only the mask
            // tells the constructor which values were actually read.
            var isUndefined: Boolean = false
            var cityName: String? = null
            var cityOperator: String? = null
            var contactNumber: String? = null
            var contactEmail: String? = null
            var currencyCode: String? = null
            var inSeason: Boolean = false
            var insideOpeningHours: Boolean = false
            var closedReason: String? = null
            var publicDomain: String? = null
            var boundaries: List<*>? = null
            var sponsor: SponsorEntity? = null
            var gestaltType: GestaltTypeEntity? = null
            var paymentProvider: PaymentProviderEntity? = null
            var workingHours: WorkingHoursEntity? = null
            var timezone: String? = null
            var partners: List<*>? = null
            var suspendDebtorEnabled: Boolean = false
            var configuration: ConfigurationEntity? = null
            var hasVirtualCapabilityPreference: Boolean = false
            var registrationFeeEnabled: Boolean = false
            var registrationFeeAmount: Double = 0.0
            var requiredUserInput: RequiredUserInputEntity? = null
            var walletEnablement: WalletEnablementEntity? = null
            var walletMinBalance: Double = 0.0
            var availablePaymentMethods: List<*>? = null
            var legalConsents: List<*>? = null
            var isRegistrationEnabled: Boolean = false
            var userEmailConfirmationRequired: Boolean = false
            // Each bit marks an element that was present in the input
            var intBitMask = 0
            flag = true
            // All element reads go through this composite decoder, which is paired with
            // endStructure after the loop.
            val beginStructure = decoder.beginStructure(serialDesc)

        while (flag) {
            // -1 (CompositeDecoder.DECODE_DONE) ends the loop. Any index above 28 throws
            // UnknownFieldException, so a new element needs a descriptor entry, a branch here and
            // a mask bit together.
            val i = beginStructure.decodeElementIndex(serialDesc)
            when (i) {
                -1 -> {
                    flag = false
                }
                0 -> {
                    isUndefined = beginStructure.decodeBooleanElement(serialDesc, 0)
                    intBitMask = intBitMask or 0x1
                }
                1 -> {
                    // cityName and publicDomain are read as non-null strings, unlike the other
                    // string elements.
                    cityName = beginStructure.decodeStringElement(serialDesc, 1)
                    intBitMask = intBitMask or 0x2
                }
                2 -> {
                    // The value read so far is passed as the previous value. An explicit null in
                    // the input still sets the bit, so the constructor then receives null with bit
                    // 0x4 set.
                    cityOperator = beginStructure.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), cityOperator)
                    intBitMask = intBitMask or 0x4
                }
                3 -> {
                    contactNumber = beginStructure.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), contactNumber)
                    intBitMask = intBitMask or 0x8
                }
                4 -> {
                    contactEmail = beginStructure.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), contactEmail)
                    intBitMask = intBitMask or 0x10
                }
                5 -> {
                    currencyCode = beginStructure.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), currencyCode)
                    intBitMask = intBitMask or 0x20
                }
                6 -> {
                    inSeason = beginStructure.decodeBooleanElement(serialDesc, 6)
                    intBitMask = intBitMask or 0x40
                }
                7 -> {
                    insideOpeningHours = beginStructure.decodeBooleanElement(serialDesc, 7)
                    intBitMask = intBitMask or 0x80
                }
                8 -> {
                    closedReason = beginStructure.decodeNullableSerializableElement(serialDesc, 8, String.serializer(), closedReason)
                    intBitMask = intBitMask or 0x100
                }
                9 -> {
                    publicDomain = beginStructure.decodeStringElement(serialDesc, 9)
                    intBitMask = intBitMask or 0x200
                }
                10 -> {
                    // The table serializer has no static element type, so the result is cast to
                    // List<*>. The same pattern holds for partners, availablePaymentMethods and
                    // legalConsents.
                    boundaries = beginStructure.decodeSerializableElement(serialDesc, 10, fieldSerializers[10], boundaries) as List<*>?
                    intBitMask = intBitMask or 0x400
                }
                11 -> {
                    // The sponsor table entry is used as is here, while childSerializers wraps the
                    // same entry in NullableSerializers.nullable.
                    sponsor = beginStructure.decodeNullableSerializableElement(serialDesc, 11, fieldSerializers[11], sponsor) as SponsorEntity?
                    intBitMask = intBitMask or 0x800
                }
                12 -> {
                    gestaltType = beginStructure.decodeSerializableElement(serialDesc, 12, fieldSerializers[12], gestaltType) as GestaltTypeEntity?
                    intBitMask = intBitMask or 0x1000
                }
                13 -> {
                    paymentProvider = beginStructure.decodeSerializableElement(serialDesc, 13, fieldSerializers[13], paymentProvider) as PaymentProviderEntity?
                    intBitMask = intBitMask or 0x2000
                }
                14 -> {
                    // WorkingHoursEntitySerializer is named directly rather than taken from the
                    // table, matching slot 14 of childSerializers.
                    workingHours = beginStructure.decodeNullableSerializableElement(serialDesc, 14, WorkingHoursEntitySerializer, workingHours)
                    intBitMask = intBitMask or 0x4000
                }
                15 -> {
                    timezone = beginStructure.decodeNullableSerializableElement(serialDesc, 15, String.serializer(), timezone)
                    intBitMask = intBitMask or 0x8000
                }
                16 -> {
                    partners = beginStructure.decodeSerializableElement(serialDesc, 16, fieldSerializers[16], partners) as List<*>?
                    intBitMask = intBitMask or 0x10000
                }
                17 -> {
                    suspendDebtorEnabled = beginStructure.decodeBooleanElement(serialDesc, 17)
                    intBitMask = intBitMask or 0x20000
                }
                18 -> {
                    // configuration is read through SystemConfigurationEntitySerializer with a
                    // non-null read, unlike workingHours and requiredUserInput.
                    configuration = beginStructure.decodeSerializableElement(serialDesc, 18, SystemConfigurationEntitySerializer, configuration)
                    intBitMask = intBitMask or 0x40000
                }
                19 -> {
                    hasVirtualCapabilityPreference = beginStructure.decodeBooleanElement(serialDesc, 19)
                    intBitMask = intBitMask or 0x80000
                }
                20 -> {
                    registrationFeeEnabled = beginStructure.decodeBooleanElement(serialDesc, 20)
                    intBitMask = intBitMask or 0x100000
                }
                21 -> {
                    // registrationFeeAmount and walletMinBalance are plain doubles. When absent
                    // they stay 0.0 with their bits clear.
                    registrationFeeAmount = beginStructure.decodeDoubleElement(serialDesc, 21)
                    intBitMask = intBitMask or 0x200000
                }
                22 -> {
                    requiredUserInput = beginStructure.decodeNullableSerializableElement(serialDesc, 22, RequiredUserInputEntitySerializer, requiredUserInput)
                    intBitMask = intBitMask or 0x400000
                }
                23 -> {
                    walletEnablement = beginStructure.decodeSerializableElement(serialDesc, 23, fieldSerializers[23], walletEnablement) as WalletEnablementEntity?
                    intBitMask = intBitMask or 0x800000
                }
                24->{
                    walletMinBalance = beginStructure.decodeDoubleElement(serialDesc, 24)
                    intBitMask = intBitMask or 0x1000000
                }
                25->{
                    availablePaymentMethods = beginStructure.decodeSerializableElement(serialDesc, 25, fieldSerializers[25], availablePaymentMethods) as List<*>?
                    intBitMask = intBitMask or 0x2000000
                }
                26->{
                    legalConsents = beginStructure.decodeSerializableElement(serialDesc, 26, fieldSerializers[26], legalConsents) as List<*>?
                    intBitMask = intBitMask or 0x4000000
                }
                27->{
                    isRegistrationEnabled = beginStructure.decodeBooleanElement(serialDesc, 27)
                    intBitMask = intBitMask or 0x8000000
                }
                28->{
                    userEmailConfirmationRequired = beginStructure.decodeBooleanElement(serialDesc, 28)
                    intBitMask = intBitMask or 0x10000000
                }
                else -> throw UnknownFieldException(i)
            }
        }
        beginStructure.endStructure(serialDesc)
        // The mask comes first, followed by the values in descriptor index order 0 to 28. Swapping
        // two arguments of the same type would compile and silently hand values to the wrong
        // properties.
        return SystemEntity(
            intBitMask,
            isUndefined,
            cityName,
            cityOperator,
            contactNumber,
            contactEmail,
            currencyCode,
            inSeason,
            insideOpeningHours,
            closedReason,
            publicDomain,
            boundaries,
            sponsor,
            gestaltType,
            paymentProvider,
            workingHours,
            timezone,
            partners,
            suspendDebtorEnabled,
            configuration,
            hasVirtualCapabilityPreference,
            registrationFeeEnabled,
            registrationFeeAmount,
            requiredUserInput,
            walletEnablement,
            walletMinBalance,
            availablePaymentMethods,
            legalConsents,
            isRegistrationEnabled,
            userEmailConfirmationRequired
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SystemEntity) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
            // The same table slots as in decoding are cast unchecked to KSerializer<Any?>. Each
            // slot must therefore accept its property's runtime type, or the write fails.
            val fieldSerializers = SystemEntity.typeSerializers
            // Elements equal to their defaults are skipped unless the format asks for them
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !value.isUndefined) {
                output.encodeBooleanElement(serialDesc, 0, value.isUndefined)
            }
            // cityName counts as default when empty, and any non-empty name is written.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.cityName != "") {
                output.encodeStringElement(serialDesc, 1, value.cityName)
            }
            // Nullable values count as default when null, so with defaults off a null is omitted
            // rather than written as an explicit null.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.cityOperator != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), value.cityOperator)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.contactNumber != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.contactNumber)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.contactEmail != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.contactEmail)
            }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.currencyCode != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.currencyCode)
        }
            // inSeason, insideOpeningHours and isRegistrationEnabled also treat true as the
            // default and are written only when false.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || !value.inSeason) {
                output.encodeBooleanElement(serialDesc, 6, value.inSeason)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || !value.insideOpeningHours) {
                output.encodeBooleanElement(serialDesc, 7, value.insideOpeningHours)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || value.closedReason != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, String.serializer(), value.closedReason)
            }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.publicDomain != "") {
            output.encodeStringElement(serialDesc, 9, value.publicDomain)
        }
            // Lists are compared by content with an empty list, so an empty list is skipped and
            // any other list is written. The same holds for partners, availablePaymentMethods and
            // legalConsents.
            if (output.shouldEncodeElementDefault(serialDesc, 10) || value.boundaries != emptyList<Any>()) {
                output.encodeSerializableElement(serialDesc, 10, fieldSerializers[10] as KSerializer<Any?>, value.boundaries)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || value.sponsor != null) {
                output.encodeNullableSerializableElement(serialDesc, 11, fieldSerializers[11] as KSerializer<Any>, value.sponsor)
            }
            // gestaltType counts as default when BIKESHARING, and paymentProvider when STRIPE.
            if (output.shouldEncodeElementDefault(serialDesc, 12) || value.gestaltType != GestaltTypeEntity.BIKESHARING) {
                output.encodeSerializableElement(serialDesc, 12, fieldSerializers[12] as KSerializer<Any?>, value.gestaltType)
            }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.paymentProvider != PaymentProviderEntity.STRIPE) {
            output.encodeSerializableElement(serialDesc, 13, fieldSerializers[13] as KSerializer<Any?>, value.paymentProvider)
        }
            if (output.shouldEncodeElementDefault(serialDesc, 14) || value.workingHours != null) {
                output.encodeNullableSerializableElement(serialDesc, 14, WorkingHoursEntitySerializer, value.workingHours)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 15) || value.timezone != null) {
                output.encodeNullableSerializableElement(serialDesc, 15, String.serializer(), value.timezone)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 16) || value.partners != emptyList<Any>()) {
                output.encodeSerializableElement(serialDesc, 16, fieldSerializers[16] as KSerializer<Any?>, value.partners)
            }
            // suspendDebtorEnabled, hasVirtualCapabilityPreference, registrationFeeEnabled and
            // userEmailConfirmationRequired treat false as the default and are written only when
            // true.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || value.suspendDebtorEnabled) {
                output.encodeBooleanElement(serialDesc, 17, value.suspendDebtorEnabled)
            }
        // configuration is compared with a newly built ConfigurationEntity(false), so whether it
        // is skipped depends on ConfigurationEntity's equals.
        if (output.shouldEncodeElementDefault(serialDesc, 18) || value.configuration != ConfigurationEntity(false)) {
            output.encodeSerializableElement(serialDesc, 18, SystemConfigurationEntitySerializer, value.configuration)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 19) || value.hasVirtualCapabilityPreference) {
            output.encodeBooleanElement(serialDesc, 19, value.hasVirtualCapabilityPreference)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 20) || value.registrationFeeEnabled) {
            output.encodeBooleanElement(serialDesc, 20, value.registrationFeeEnabled)
        }
        // The default amount is 0.0, and so is the default for walletMinBalance below. A value of
        // exactly 0.0 is skipped.
        if (output.shouldEncodeElementDefault(serialDesc, 21) || value.registrationFeeAmount.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 21, value.registrationFeeAmount)
        }
            if (output.shouldEncodeElementDefault(serialDesc, 22) || value.requiredUserInput != null) {
                output.encodeNullableSerializableElement(serialDesc, 22, RequiredUserInputEntitySerializer, value.requiredUserInput)
            }
            // walletEnablement counts as default when DISABLED.
            if (output.shouldEncodeElementDefault(serialDesc, 23) || value.walletEnablement != WalletEnablementEntity.DISABLED) {
                output.encodeSerializableElement(serialDesc, 23, fieldSerializers[23] as KSerializer<Any?>, value.walletEnablement)
            }
        if (output.shouldEncodeElementDefault(serialDesc, 24) || value.walletMinBalance.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 24, value.walletMinBalance)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 25) || value.availablePaymentMethods != emptyList<Any>()) {
            output.encodeSerializableElement(serialDesc, 25, fieldSerializers[25] as KSerializer<Any?>, value.availablePaymentMethods)
        }
            if (output.shouldEncodeElementDefault(serialDesc, 26) || value.legalConsents != emptyList<Any>()) {
                output.encodeSerializableElement(serialDesc, 26, fieldSerializers[26] as KSerializer<Any?>, value.legalConsents)
            }
        if (output.shouldEncodeElementDefault(serialDesc, 27) || !value.isRegistrationEnabled) {
            output.encodeBooleanElement(serialDesc, 27, value.isRegistrationEnabled)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 28) || value.userEmailConfirmationRequired) {
            output.encodeBooleanElement(serialDesc, 28, value.userEmailConfirmationRequired)
        }
        // Omitted elements leave nothing in the output, and decoding reads them back as clear bits
        // in the mask.
        output.endStructure(serialDesc)
    }
}
