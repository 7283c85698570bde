/*
 * Converts a fixed set of GraphQL enums and input objects to and from JSON through a single
 * adapter class. An integer kind, fixed at construction, picks the branch in both fromJson and
 * toJson. The companion creates one instance for each kind from 0 to 36 through typed, casts it to
 * the matching Adapter<T>, and exposes it under one or more names. Enum kinds read a string, look
 * it up by raw value and fall back to the UNKNOWN__ constant; they write the raw value back.
 * Input-object kinds only write: they emit field names and values into an object the caller has
 * already opened, and reuse other kinds through companion adapters for nested values.
 */
package app.graphql.adapter

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import no.talrebex.jalritia.type.VehicleCategory2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.ChargingStatus
import app.request.Coordinate
import app.request.CreatePhoneVerificationInput
import app.request.DeletionRequester
import app.request.DockGroupType
import app.request.DockState
import app.request.DockType
import app.request.InvoiceSort
import app.request.LegalConsentInput2
import app.request.Location2
import app.request.OffsetPagination
import app.request.OrderLineType2
import app.request.OrderSort
import app.request.OrderStatus
import app.request.PartnerMilanAtmInput
import app.request.PaymentStatus
import app.request.PhoneVerificationInput
import app.request.QueryOptions
import app.request.RemoteMemberGender
import app.request.ReportDamageInput
import app.request.SignupConsent
import app.request.StartTripWithStationInput
import app.request.StartTripWithVehicleInput
import app.request.SubscriptionState
import app.request.SystemIdRepository
import app.request.TripStatus
import app.request.TripType
import app.request.UserInput
import app.request.VehicleStatus
import app.request.PaymentMethod
import app.request.PaymentMethodType
import app.request.RemoteProductDurationMethod
import app.request.Sponsor
import app.request.TransactionType
import app.request.WalletTransactionFilters
import app.request.WalletTransactionSort
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Reads and writes one generated GraphQL type, chosen by [kind].
 * Input types can only be written; enums are read and written by their raw value.
 */
class GeneratedTypeAdapter(val kind: Int) : Adapter<Any> {
    /**
     * Builds the result from one JSON string token. Enum kinds return the matching constant.
     * Input-object kinds never read anything from the reader and always throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        return when (kind) {
            // The same error call appears for kinds 0, 1, 6, 7, 8, 9, 13, 15, 17, 20, 21, 22, 24,
            // 25, 27, 34 and 35. It throws IllegalStateException with this message, so those
            // adapters can only be handed to toJson.
            0 -> error("Input type used in output position")
            1 -> error("Input type used in output position")
            2 -> {
                // If the token is a JSON null, the !! throws NullPointerException. Otherwise find
                // scans the constants in declaration order and compares rawValue by exact,
                // case-sensitive equality. A string that matches no constant gives UNKNOWN__
                // instead of an exception, so a new server value still reads. For example, a value
                // spelled in a different case from every rawValue still ends up as UNKNOWN__.
                val unknownValue = reader.nextString()!!
                DockGroupType.values().find { it.rawValue == unknownValue } ?: DockGroupType.UNKNOWN__
            }
            3 -> {
                val unknownValue = reader.nextString()!!
                DockType.values().find { it.rawValue == unknownValue } ?: DockType.UNKNOWN__
            }
            4 -> {
                val unknownValue = reader.nextString()!!
                RemoteMemberGender.values().find { it.rawValue == unknownValue } ?: RemoteMemberGender.UNKNOWN__
            }
            5 -> {
                val unknownValue = reader.nextString()!!
                TripStatus.values().find { it.rawValue == unknownValue } ?: TripStatus.UNKNOWN__
            }
            6 -> error("Input type used in output position")
            7 -> error("Input type used in output position")
            8 -> error("Input type used in output position")
            9 -> error("Input type used in output position")
            10 -> {
                val unknownValue = reader.nextString()!!
                DockState.values().find { it.rawValue == unknownValue } ?: DockState.UNKNOWN__
            }
            11 -> {
                val unknownValue = reader.nextString()!!
                OrderLineType2.values().find { it.rawValue == unknownValue } ?: OrderLineType2.UNKNOWN__
            }
            12 -> {
                val unknownValue = reader.nextString()!!
                ChargingStatus.values().find { it.rawValue == unknownValue } ?: ChargingStatus.UNKNOWN__
            }
            13 -> error("Input type used in output position")
            14 -> {
                val unknownValue = reader.nextString()!!
                PaymentStatus.values().find { it.rawValue == unknownValue } ?: PaymentStatus.UNKNOWN__
            }
            15 -> error("Input type used in output position")
            16 -> {
                val unknownValue = reader.nextString()!!
                TripType.values().find { it.rawValue == unknownValue } ?: TripType.UNKNOWN__
            }
            17 -> error("Input type used in output position")
            18 -> {
                val unknownValue = reader.nextString()!!
                SystemIdRepository.values().find { it.rawValue == unknownValue } ?: SystemIdRepository.UNKNOWN__
            }
            19 -> {
                val unknownValue = reader.nextString()!!
                SubscriptionState.values().find { it.rawValue == unknownValue } ?: SubscriptionState.UNKNOWN__
            }
            20 -> error("Input type used in output position")
            21 -> error("Input type used in output position")
            22 -> error("Input type used in output position")
            23 -> {
                val unknownValue = reader.nextString()!!
                OrderStatus.values().find { it.rawValue == unknownValue } ?: OrderStatus.UNKNOWN__
            }
            24 -> error("Input type used in output position")
            25 -> error("Input type used in output position")
            26 -> {
                val unknownValue = reader.nextString()!!
                DeletionRequester.values().find { it.rawValue == unknownValue } ?: DeletionRequester.UNKNOWN__
            }
            27 -> error("Input type used in output position")
            28 -> {
                val unknownValue = reader.nextString()!!
                VehicleStatus.values().find { it.rawValue == unknownValue } ?: VehicleStatus.UNKNOWN__
            }
            // No branch exists for 29, so kind 29 reaches the else branch below in both methods.
            30 -> {
                val unknownValue = reader.nextString()!!
                PaymentMethodType.values().find { it.rawValue == unknownValue } ?: PaymentMethodType.UNKNOWN__
            }
            31 -> {
                val unknownValue = reader.nextString()!!
                PaymentMethod.values().find { it.rawValue == unknownValue } ?: PaymentMethod.UNKNOWN__
            }
            32 -> {
                val unknownValue = reader.nextString()!!
                Sponsor.values().find { it.rawValue == unknownValue } ?: Sponsor.UNKNOWN__
            }
            33 -> {
                val unknownValue = reader.nextString()!!
                RemoteProductDurationMethod.values().find { it.rawValue == unknownValue } ?: RemoteProductDurationMethod.UNKNOWN__
            }
            34 -> error("Input type used in output position")
            35 -> error("Input type used in output position")
            36 -> {
                val unknownValue = reader.nextString()!!
                TransactionType.values().find { it.rawValue == unknownValue } ?: TransactionType.UNKNOWN__
            }
            else -> {
                // Handles kind 29 and also any number with no branch, such as -1 or 40. All of
                // these are read as VehicleCategory2, with the same lookup and UNKNOWN__ fallback
                // as the other enums.
                val unknownValue = reader.nextString()!!
                VehicleCategory2.values().find { it.rawValue == unknownValue } ?: VehicleCategory2.UNKNOWN__
            }
        }
    }

    /**
     * The suppression covers casts to a generic Optional.Present<...> type. At run time only the
     * Optional.Present class is checked, not its type argument; an element of another type fails
     * later, inside the adapter that casts it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // Each branch first casts value to its kind's type; a value of any other type throws
        // ClassCastException before anything is written. Branches emit only names and values and
        // never call beginObject or endObject. Field names therefore appear in the JSON in the
        // order the code writes them.
        when (kind) {
            0 -> {
                // After this cast, Kotlin smart-casts value to Coordinate for the rest of the
                // branch, so its fields can be read directly.
                value as Coordinate
                val rawLat = value.lat
                // A field guarded this way is written only when its value is an Optional.Present instance.
                // Otherwise both its name and its value are left out, which is different from
                // writing an explicit null.
                if (rawLat is Optional.Present) {
                    writer.name("lat")
                    // present() unwraps the Present and hands its content to the nullable adapter.
                    // So Present(null) writes "lat":null, while Absent writes no key at all.
                    NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, rawLat)
                }
                val rawLng = value.lng
                if (rawLng is Optional.Present) {
                    writer.name("lng")
                    NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, rawLng)
                }
            }
            1 -> {
                value as CreatePhoneVerificationInput
                // Required fields are written unconditionally, whatever their value, and come
                // before the optional ones here.
                writer.name("phoneNumber")
                StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
                writer.name("mode")
                // The enum field is written as its raw string directly, not through the companion
                // enum adapter.
                writer.value(value.mode.rawValue)
                val rawLegalConsents = value.legalConsents
                if (rawLegalConsents is Optional.Present) {
                    writer.name("legalConsents")
                    // The adapter chain works from inside out. obj(false) wraps kind 7's
                    // field-only output in braces, list() makes a JSON array of those objects,
                    // nullable() accepts a null list, and present() unwraps the Optional. For
                    // example, Present(listOf(a, b)) writes "legalConsents":[{...},{...}], and
                    // Present(null) writes "legalConsents":null.
                    legalConsentsAdapter.obj(false).list().nullable().present().toJson(writer, customScalarAdapters, rawLegalConsents)
                }
            }
            2 -> {
                // Enum branches write one bare string value. The caller has to write the field
                // name first or place the value inside an array.
                value as DockGroupType
                writer.value(value.rawValue)
            }
            3 -> {
                value as DockType
                writer.value(value.rawValue)
            }
            4 -> {
                value as RemoteMemberGender
                writer.value(value.rawValue)
            }
            5 -> {
                value as TripStatus
                writer.value(value.rawValue)
            }
            6 -> {
                value as InvoiceSort
                val rawOrderBy = value.orderBy
                if (rawOrderBy is Optional.Present) {
                    writer.name("orderBy")
                    // orderByAdapter is kind 5, so the unwrapped value goes through kind 5's
                    // branch, which casts it to TripStatus and writes its rawValue.
                    orderByAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderBy as Optional.Present<TripStatus?>)
                }
                val rawOrderDirection = value.orderDirection
                if (rawOrderDirection is Optional.Present) {
                    writer.name("orderDirection")
                    // orderDirectionAdapter is kind 10. Its branch casts the unwrapped value to
                    // DockState and writes the raw string.
                    orderDirectionAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderDirection as Optional.Present<DockState?>)
                }
            }
            7 -> {
                value as LegalConsentInput2
                writer.name("type")
                writer.value(value.type.rawValue)
                writer.name("enforcement")
                writer.value(value.enforcement.rawValue)
                val rawAccepted = value.accepted
                if (rawAccepted is Optional.Present) {
                    writer.name("accepted")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAccepted)
                }
            }
            8 -> {
                value as Location2
                writer.name("coordinate")
                // The coordinate is required and is written as a nested object through kind 0
                // wrapped by obj(false). A Coordinate whose lat and lng are both Absent therefore
                // writes "coordinate":{}.
                coordinates.obj(false).toJson(writer, customScalarAdapters, value.coordinate)
                val rawAccuracy = value.accuracy
                if (rawAccuracy is Optional.Present) {
                    writer.name("accuracy")
                    NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, rawAccuracy)
                }
                val rawAltitude = value.altitude
                if (rawAltitude is Optional.Present) {
                    writer.name("altitude")
                    NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, rawAltitude)
                }
                val rawGeneratedAt = value.generatedAt
                if (rawGeneratedAt is Optional.Present) {
                    writer.name("generatedAt")
                    // The date value is written by DateAdapter once nullable() and present() have
                    // unwrapped it; Present(null) writes an explicit null.
                    DateAdapter.nullable().present().toJson(writer, customScalarAdapters, rawGeneratedAt)
                }
            }
            9 -> {
                value as OffsetPagination
                val rawLimit = value.limit
                if (rawLimit is Optional.Present) {
                    writer.name("limit")
                    // For example, limit = Present(20) with offset Absent writes only "limit":20
                    // into the surrounding object.
                    NullableIntAdapter.present().toJson(writer, customScalarAdapters, rawLimit)
                }
                val rawOffset = value.offset
                if (rawOffset is Optional.Present) {
                    writer.name("offset")
                    NullableIntAdapter.present().toJson(writer, customScalarAdapters, rawOffset)
                }
            }
            10 -> {
                value as DockState
                writer.value(value.rawValue)
            }
            11 -> {
                value as OrderLineType2
                writer.value(value.rawValue)
            }
            12 -> {
                value as ChargingStatus
                writer.value(value.rawValue)
            }
            13 -> {
                value as OrderSort
                val rawOrderBy = value.orderBy
                if (rawOrderBy is Optional.Present) {
                    writer.name("orderBy")
                    // orderByNameAdapter is kind 12, so the unwrapped value is cast to
                    // ChargingStatus and written as its raw string.
                    orderByNameAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderBy as Optional.Present<ChargingStatus?>)
                }
                val rawOrderDirection = value.orderDirection
                if (rawOrderDirection is Optional.Present) {
                    writer.name("orderDirection")
                    orderDirectionAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderDirection as Optional.Present<DockState?>)
                }
            }
            14 -> {
                value as PaymentStatus
                writer.value(value.rawValue)
            }
            15 -> {
                value as PartnerMilanAtmInput
                writer.name("identificationNumber")
                // All three fields are required. The number goes through the non-null IntAdapter
                // and the other two through StringAdapter, always in this order.
                IntAdapter.toJson(writer, customScalarAdapters, value.identificationNumber)
                writer.name("serialNumber")
                StringAdapter.toJson(writer, customScalarAdapters, value.serialNumber)
                writer.name("fiscalCode")
                StringAdapter.toJson(writer, customScalarAdapters, value.fiscalCode)
            }
            16 -> {
                value as TripType
                writer.value(value.rawValue)
            }
            17 -> {
                value as PhoneVerificationInput
                writer.name("twilioVerificationSid")
                // Two required strings are followed by the same optional consent list chain used
                // by kind 1.
                StringAdapter.toJson(writer, customScalarAdapters, value.twilioVerificationSid)
                writer.name("code")
                StringAdapter.toJson(writer, customScalarAdapters, value.code)
                val rawLegalConsents = value.legalConsents
                if (rawLegalConsents is Optional.Present) {
                    writer.name("legalConsents")
                    legalConsentsAdapter.obj(false).list().nullable().present().toJson(writer, customScalarAdapters, rawLegalConsents)
                }
            }
            18 -> {
                value as SystemIdRepository
                writer.value(value.rawValue)
            }
            19 -> {
                value as SubscriptionState
                writer.value(value.rawValue)
            }
            20 -> {
                value as QueryOptions
                // All five fields are optional. A QueryOptions with every field Absent writes no
                // pairs, which leaves the caller's object empty.
                val rawPage = value.page
                if (rawPage is Optional.Present) {
                    writer.name("page")
                    NullableIntAdapter.present().toJson(writer, customScalarAdapters, rawPage)
                }
                val rawPerPage = value.perPage
                if (rawPerPage is Optional.Present) {
                    writer.name("perPage")
                    NullableIntAdapter.present().toJson(writer, customScalarAdapters, rawPerPage)
                }
                val rawOrder = value.order
                if (rawOrder is Optional.Present) {
                    writer.name("order")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawOrder)
                }
                val rawOrderBy = value.orderBy
                if (rawOrderBy is Optional.Present) {
                    writer.name("orderBy")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawOrderBy)
                }
                val rawShowDeleted = value.showDeleted
                if (rawShowDeleted is Optional.Present) {
                    writer.name("showDeleted")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawShowDeleted)
                }
            }
            21 -> {
                value as ReportDamageInput
                writer.name("vehicleId")
                // vehicleId is the one required field here and is always written first.
                StringAdapter.toJson(writer, customScalarAdapters, value.vehicleId)
                val rawTripId = value.tripId
                if (rawTripId is Optional.Present) {
                    writer.name("tripId")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawTripId)
                }
                val rawDamageTypeIds = value.damageTypeIds
                if (rawDamageTypeIds is Optional.Present) {
                    writer.name("damageTypeIds")
                    // StringAdapter.list() writes a JSON array of non-null strings. Only the list
                    // itself may be null, through nullable().
                    StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, rawDamageTypeIds)
                }
                val rawComment = value.comment
                if (rawComment is Optional.Present) {
                    writer.name("comment")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawComment)
                }
            }
            22 -> {
                value as SignupConsent
                val rawInfo = value.info
                if (rawInfo is Optional.Present) {
                    writer.name("info")
                    // Each of the three flags follows the same rule: Absent leaves out the key,
                    // Present(null) writes null and Present(true) writes true.
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawInfo)
                }
                val rawAutoRenew = value.autoRenew
                if (rawAutoRenew is Optional.Present) {
                    writer.name("autoRenew")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAutoRenew)
                }
                val rawAllowCharges = value.allowCharges
                if (rawAllowCharges is Optional.Present) {
                    writer.name("allowCharges")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAllowCharges)
                }
            }
            23 -> {
                value as OrderStatus
                writer.value(value.rawValue)
            }
            24 -> {
                value as StartTripWithStationInput
                writer.name("subscriptionId")
                // Both ids are required and are written before the optional location.
                StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionId)
                writer.name("dockGroupId")
                StringAdapter.toJson(writer, customScalarAdapters, value.dockGroupId)
                val rawLocation = value.location
                if (rawLocation is Optional.Present) {
                    writer.name("location")
                    // The location is a nested object produced by kind 8 inside obj(false). Kind 8
                    // in turn nests its coordinate through kind 0, giving two levels of braces
                    // below this field.
                    locationAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, rawLocation)
                }
                writer.name("vehicleCategory")
                // vehicleCategory is required. It is written as a raw string between the two
                // optional fields, so it is the fourth key at most.
                writer.value(value.vehicleCategory.rawValue)
                val rawPreferVirtuallyCapable = value.preferVirtuallyCapable
                if (rawPreferVirtuallyCapable is Optional.Present) {
                    writer.name("preferVirtuallyCapable")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawPreferVirtuallyCapable)
                }
            }
            25 -> {
                value as StartTripWithVehicleInput
                writer.name("subscriptionId")
                StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionId)
                writer.name("vehicleId")
                StringAdapter.toJson(writer, customScalarAdapters, value.vehicleId)
                // Same location handling as kind 24, but this input has no vehicle category and no
                // preference flag.
                val rawLocation = value.location
                if (rawLocation is Optional.Present) {
                    writer.name("location")
                    locationAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, rawLocation)
                }
            }
            26 -> {
                value as DeletionRequester
                writer.value(value.rawValue)
            }
            27 -> {
                value as UserInput
                val rawGender = value.gender
                if (rawGender is Optional.Present) {
                    writer.name("gender")
                    // The gender adapter is kind 4, so a present value is written as its
                    // RemoteMemberGender raw string.
                    gender.nullable().present().toJson(writer, customScalarAdapters, rawGender)
                }
                val rawName = value.name
                if (rawName is Optional.Present) {
                    writer.name("name")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawName)
                }
                val rawBirthYear = value.birthYear
                if (rawBirthYear is Optional.Present) {
                    writer.name("birthYear")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawBirthYear)
                }
                val rawPhoneNumber = value.phoneNumber
                if (rawPhoneNumber is Optional.Present) {
                    writer.name("phoneNumber")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawPhoneNumber)
                }
                val rawEmail = value.email
                if (rawEmail is Optional.Present) {
                    writer.name("email")
                    // Unlike the string fields around it, email goes through NullableAnyAdapter,
                    // which writes whatever runtime type the unwrapped value has.
                    NullableAnyAdapter.present().toJson(writer, customScalarAdapters, rawEmail)
                }
                val rawAddress = value.address
                if (rawAddress is Optional.Present) {
                    writer.name("address")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawAddress)
                }
                val rawPostalCode = value.postalCode
                if (rawPostalCode is Optional.Present) {
                    writer.name("postalCode")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawPostalCode)
                }
                val rawRfid = value.rfid
                if (rawRfid is Optional.Present) {
                    writer.name("rfid")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawRfid)
                }
                val rawPreferredLanguageCode = value.preferredLanguageCode
                if (rawPreferredLanguageCode is Optional.Present) {
                    writer.name("preferredLanguageCode")
                    NullableStringAdapter.present().toJson(writer, customScalarAdapters, rawPreferredLanguageCode)
                }
                val rawEnabledExtendedRentalTrips = value.enabledExtendedRentalTrips
                if (rawEnabledExtendedRentalTrips is Optional.Present) {
                    writer.name("enabledExtendedRentalTrips")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawEnabledExtendedRentalTrips)
                }
                val rawEnabledPushNotifications = value.enabledPushNotifications
                if (rawEnabledPushNotifications is Optional.Present) {
                    writer.name("enabledPushNotifications")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawEnabledPushNotifications)
                }
                val rawAgreedToReceiveEmail = value.agreedToReceiveEmail
                if (rawAgreedToReceiveEmail is Optional.Present) {
                    writer.name("agreedToReceiveEmail")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAgreedToReceiveEmail)
                }
                val rawAgreedToReceiveExternalPromotions = value.agreedToReceiveExternalPromotions
                if (rawAgreedToReceiveExternalPromotions is Optional.Present) {
                    writer.name("agreedToReceiveExternalPromotions")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAgreedToReceiveExternalPromotions)
                }
                val rawAgreedToSendDataToThirdParties = value.agreedToSendDataToThirdParties
                if (rawAgreedToSendDataToThirdParties is Optional.Present) {
                    writer.name("agreedToSendDataToThirdParties")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawAgreedToSendDataToThirdParties)
                }
                val rawWalletEnabled = value.walletEnabled
                if (rawWalletEnabled is Optional.Present) {
                    writer.name("walletEnabled")
                    NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, rawWalletEnabled)
                }
            }
            28 -> {
                value as VehicleStatus
                writer.value(value.rawValue)
            }
            30 -> {
                value as PaymentMethodType
                writer.value(value.rawValue)
            }
            31 -> {
                value as PaymentMethod
                writer.value(value.rawValue)
            }
            32 -> {
                value as Sponsor
                writer.value(value.rawValue)
            }
            33 -> {
                value as RemoteProductDurationMethod
                writer.value(value.rawValue)
            }
            34 -> {
                value as WalletTransactionSort
                val rawOrderBy = value.orderBy
                if (rawOrderBy is Optional.Present) {
                    writer.name("orderBy")
                    // Written exactly like kind 6: both fields reuse the kind 5 and kind 10
                    // adapters with the same unchecked casts.
                    orderByAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderBy as Optional.Present<TripStatus?>)
                }
                val rawOrderDirection = value.orderDirection
                if (rawOrderDirection is Optional.Present) {
                    writer.name("orderDirection")
                    orderDirectionAdapter.nullable().present().toJson(writer, customScalarAdapters, rawOrderDirection as Optional.Present<DockState?>)
                }
            }
            35 -> {
                value as WalletTransactionFilters
                val rawTypes = value.types
                if (rawTypes is Optional.Present) {
                    writer.name("types")
                    // transactionType is kind 36, so each list element is written as its
                    // TransactionType raw string inside a JSON array.
                    transactionType.list().nullable().present().toJson(writer, customScalarAdapters, rawTypes as Optional.Present<List<TransactionType>?>)
                }
            }
            36 -> {
                value as TransactionType
                writer.value(value.rawValue)
            }
            else -> {
                // Reached by kind 29 and by any number without a branch. The cast throws
                // ClassCastException for anything that is not a VehicleCategory2.
                value as VehicleCategory2
                writer.value(value.rawValue)
            }
        }
    }

    /**
     * The adapters are created once, in declaration order, when the companion is initialized. The
     * toJson branches read companion adapters only at call time, so no kind depends on one
     * declared after it during setup.
     */
    companion object {
        /**
         * Kind 0, also used by kind 8 to write the nested coordinate object.
         */
        val coordinates: Adapter<Coordinate> = typed(0)

        val phoneLogin: Adapter<CreatePhoneVerificationInput> = typed(1)

        val dockGroupType: Adapter<DockGroupType> = typed(2)

        val dockType: Adapter<DockType> = typed(3)

        val gender: Adapter<RemoteMemberGender> = typed(4)

        val orderByAdapter: Adapter<TripStatus> = typed(5)

        val invoiceSort: Adapter<InvoiceSort> = typed(6)

        /**
         * Kind 7. Kinds 1 and 17 use it inside a list of objects, so it must stay field-only and
         * leave the braces to obj(false).
         */
        val legalConsentsAdapter: Adapter<LegalConsentInput2> = typed(7)

        /**
         * Kind 8. Kinds 24 and 25 use it for their nested location object.
         */
        val locationAdapter: Adapter<Location2> = typed(8)

        val offsetPagination: Adapter<OffsetPagination> = typed(9)

        val orderDirectionAdapter: Adapter<DockState> = typed(10)

        val orderLineType: Adapter<OrderLineType2> = typed(11)

        val orderByNameAdapter: Adapter<ChargingStatus> = typed(12)

        val orderSort: Adapter<OrderSort> = typed(13)

        val paymentStatus: Adapter<PaymentStatus> = typed(14)

        val partnerMilanAtmInput: Adapter<PartnerMilanAtmInput> = typed(15)

        val tripType: Adapter<TripType> = typed(16)

        val phoneVerificationInput: Adapter<PhoneVerificationInput> = typed(17)

        val systemIdRepository: Adapter<SystemIdRepository> = typed(18)

        val subscriptionState: Adapter<SubscriptionState> = typed(19)

        val queryOptions: Adapter<QueryOptions> = typed(20)

        val reportDamageInput: Adapter<ReportDamageInput> = typed(21)

        val signupConsent: Adapter<SignupConsent> = typed(22)

        val orderStatus: Adapter<OrderStatus> = typed(23)

        val startTripWithStationInput: Adapter<StartTripWithStationInput> = typed(24)

        val startTripWithVehicleInput: Adapter<StartTripWithVehicleInput> = typed(25)

        val deletionRequester: Adapter<DeletionRequester> = typed(26)

        val userInput: Adapter<UserInput> = typed(27)

        val vehicleStatus: Adapter<VehicleStatus> = typed(28)

        /**
         * Kind 29 has no branch of its own; both of its methods go through the else branches.
         */
        val vehicleCategory: Adapter<VehicleCategory2> = typed(29)

        val paymentMethodTypeAdapter: Adapter<PaymentMethodType> = typed(30)

        val paymentMethodAdapter: Adapter<PaymentMethod> = typed(31)

        val sponsorAdapter: Adapter<Sponsor> = typed(32)

        val durationMethodAdapter: Adapter<RemoteProductDurationMethod> = typed(33)

        val walletTransactionSort: Adapter<WalletTransactionSort> = typed(34)

        val walletTransactionFilters: Adapter<WalletTransactionFilters> = typed(35)

        /**
         * Kind 36. Kind 35 also uses it, through list(), for the elements of its types list.
         */
        val transactionType: Adapter<TransactionType> = typed(36)

        // The names the operations and the response adapters use for the kinds above.
        val createPhoneVerificationInput = phoneLogin
        /**
         * Each alias holds a reference to an adapter declared above; no new instance is created.
         * Both names therefore behave the same and are identical by reference.
         */
        val unknownEnum = dockGroupType
        val kindE = dockType
        val invoiceSortAdapter = invoiceSort
        val legalConsentInput = legalConsentsAdapter
        val location = locationAdapter
        val offsetPaginationAdapter = offsetPagination
        val orderLineTypeAdapter = orderLineType
        val kindP = paymentStatus
        val phoneVerificationInputAdapter = phoneVerificationInput
        val subscriptionStateAdapter = subscriptionState
        val kindV = queryOptions
        val startTripWithStationInputAdapter = startTripWithStationInput
        val deletionRequesterAdapter = deletionRequester
        val userInputAdapter = userInput
        /**
         * kindCapD and vehicleStatusAdapter both refer to the same kind 28 instance.
         */
        val kindCapD = vehicleStatus
        val vehicleStatusAdapter = vehicleStatus
        /**
         * vehicleCategoryAdapter and vehicleCategory2Adapter both refer to the kind 29 instance.
         */
        val vehicleCategoryAdapter = vehicleCategory
        val vehicleCategory2Adapter = vehicleCategory
        val paymentMethod = paymentMethodAdapter

        /**
         * Because of type erasure, this cast from Adapter<Any> to Adapter<T> never fails here. A
         * mismatch between T and kind only shows up later, as a ClassCastException in toJson or
         * where the fromJson result is used.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> typed(kind: Int): Adapter<T> = GeneratedTypeAdapter(kind) as Adapter<T>
    }
}
