package app.graphql.adapter

import com.mapbox.maps.extension.style.layers.a_2
import l3.A_2
import l3.c_2
import l3.k_2
import l3.t_2
import no.talrebex.jalritia.type.VehicleCategory2
import p3.d_2
import p3.e_2
import request.ChargingStatus
import app.request.Coordinate
import app.request.CreatePhoneVerificationInput
import app.request.DeletionRequester
import app.request.DockGroupType
import request.DockState
import app.request.DockType
import app.request.InvoiceSort
import app.request.LegalConsentInput2
import app.request.Location2
import app.request.OffsetPagination
import app.request.OrderLineType2
import app.request.OrderSort
import request.OrderStatus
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
import request.SystemIdRepository
import request.TripStatus
import request.TripType
import app.request.UserInput
import app.request.VehicleStatus

/**
 * Reads and writes one generated GraphQL type, chosen by [kind].
 * Input types can only be written; enums are read and written by their raw value.
 */
class GeneratedTypeAdapter(val kind: Int) : l3.a_2<Any?> {
    /**
     * Decodes one value of the type picked by kind. Input objects are never decoded, so their
     * kinds fail here while their enum fields still decode through their own kinds.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): Any? {
        // Kind numbers are positional. They must match the branches of the write method and the
        // companion instances, and a new kind needs its own branch in both methods ahead of else.
        return when (kind) {
            // error() throws IllegalStateException, so asking for an input type in a response
            // fails at once instead of returning a partial object.
            0 -> error("Input type used in output position")
            1 -> error("Input type used in output position")
            2 -> {
                // An unmatched raw value never throws. It becomes UNKNOWN__, so values the schema
                // adds later still decode. The lookup scans values() linearly on every read.
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                DockGroupType.values().find { it.rawValue == unknownValue } ?: DockGroupType.UNKNOWN__
            }
            3 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                DockType.values().find { it.rawValue == unknownValue } ?: DockType.UNKNOWN__
            }
            4 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                RemoteMemberGender.values().find { it.rawValue == unknownValue } ?: RemoteMemberGender.UNKNOWN__
            }
            5 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                TripStatus.values().find { it.rawValue == unknownValue } ?: TripStatus.UNKNOWN__
            }
            6 -> error("Input type used in output position")
            7 -> error("Input type used in output position")
            8 -> error("Input type used in output position")
            9 -> error("Input type used in output position")
            10 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                DockState.values().find { it.rawValue == unknownValue } ?: DockState.UNKNOWN__
            }
            11 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                OrderLineType2.values().find { it.rawValue == unknownValue } ?: OrderLineType2.UNKNOWN__
            }
            12 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                ChargingStatus.values().find { it.rawValue == unknownValue } ?: ChargingStatus.UNKNOWN__
            }
            13 -> error("Input type used in output position")
            14 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                PaymentStatus.values().find { it.rawValue == unknownValue } ?: PaymentStatus.UNKNOWN__
            }
            15 -> error("Input type used in output position")
            16 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                TripType.values().find { it.rawValue == unknownValue } ?: TripType.UNKNOWN__
            }
            17 -> error("Input type used in output position")
            18 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                SystemIdRepository.values().find { it.rawValue == unknownValue } ?: SystemIdRepository.UNKNOWN__
            }
            19 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                SubscriptionState.values().find { it.rawValue == unknownValue } ?: SubscriptionState.UNKNOWN__
            }
            20 -> error("Input type used in output position")
            21 -> error("Input type used in output position")
            22 -> error("Input type used in output position")
            23 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                OrderStatus.values().find { it.rawValue == unknownValue } ?: OrderStatus.UNKNOWN__
            }
            24 -> error("Input type used in output position")
            25 -> error("Input type used in output position")
            26 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                DeletionRequester.values().find { it.rawValue == unknownValue } ?: DeletionRequester.UNKNOWN__
            }
            27 -> error("Input type used in output position")
            28 -> {
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                VehicleStatus.values().find { it.rawValue == unknownValue } ?: VehicleStatus.UNKNOWN__
            }
            else -> {
                // This branch takes kind 29 and also every kind not listed above, including
                // negative ones, so an unlisted kind silently decodes as VehicleCategory2.
                val unknownValue = a_2.o(reader, "reader", customScalarAdapters, "customScalarAdapters")
                VehicleCategory2.values().find { it.rawValue == unknownValue } ?: VehicleCategory2.UNKNOWN__
            }
        }
    }

    /**
     * Encodes value as the type picked by kind. The caller must pass an instance of that type; the
     * cast at the top of each branch throws ClassCastException before anything is written if it
     * does not match.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: Any?) {
        // Every branch writes a field name and then its value, in declared field order. The name
        // must come first, because the writer pairs each value with the last name written.
        when (kind) {
            0 -> {
                // The smart cast here gives typed access to the fields below, and a wrong type
                // fails before any output.
                value as Coordinate
                val rawLat = value.lat
                // A field guarded this way is written only when its value is an A_2 instance.
                // Otherwise both its name and its value are left out, which is different from
                // writing an explicit null.
                if (rawLat is A_2) {
                    writer.j0("lat")
                    c_2.c(c_2.j).e(writer, customScalarAdapters, rawLat)
                }
                val rawLng = value.lng
                if (rawLng is A_2) {
                    writer.j0("lng")
                    c_2.c(c_2.j).e(writer, customScalarAdapters, rawLng)
                }
            }
            1 -> {
                value as CreatePhoneVerificationInput
                // Fields without a guard are always written, so these are the fields every
                // instance of the type must carry.
                writer.j0("phoneNumber")
                c_2.a.b(writer, customScalarAdapters, value.phoneNumber)
                writer.j0("mode")
                // Enum fields inside input objects are written straight from rawValue, without
                // going through their enum kind.
                writer.v(value.mode.rawValue)
                val rawLegalConsents = value.legalConsents
                if (rawLegalConsents is A_2) {
                    writer.j0("legalConsents")
                    // This list is encoded with legalConsentsAdapter, which is kind 7
                    // (LegalConsentInput2), so each element must be that type. Kind 17 encodes its
                    // consents the same way.
                    c_2.c(c_2.a(t_2(c_2.b(legalConsentsAdapter, false), 0))).e(writer, customScalarAdapters, rawLegalConsents)
                }
            }
            2 -> {
                // An enum kind writes only its raw value. The read method maps that same raw value
                // back, so known values round-trip unchanged.
                value as DockGroupType
                writer.v(value.rawValue)
            }
            3 -> {
                value as DockType
                writer.v(value.rawValue)
            }
            4 -> {
                value as RemoteMemberGender
                writer.v(value.rawValue)
            }
            5 -> {
                value as TripStatus
                writer.v(value.rawValue)
            }
            6 -> {
                value as InvoiceSort
                val rawOrderBy = value.orderBy
                if (rawOrderBy is A_2) {
                    writer.j0("orderBy")
                    // orderByAdapter is kind 5, so this field is encoded as a TripStatus raw
                    // value, and orderDirectionAdapter is kind 10, a DockState raw value.
                    c_2.c(c_2.a(orderByAdapter)).e(writer, customScalarAdapters, rawOrderBy)
                }
                val rawOrderDirection = value.orderDirection
                if (rawOrderDirection is A_2) {
                    writer.j0("orderDirection")
                    c_2.c(c_2.a(orderDirectionAdapter)).e(writer, customScalarAdapters, rawOrderDirection)
                }
            }
            7 -> {
                value as LegalConsentInput2
                writer.j0("type")
                writer.v(value.type.rawValue)
                writer.j0("enforcement")
                writer.v(value.enforcement.rawValue)
                val rawAccepted = value.accepted
                if (rawAccepted is A_2) {
                    writer.j0("accepted")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAccepted)
                }
            }
            8 -> {
                value as Location2
                writer.j0("coordinate")
                // The coordinate is always written, using the coordinates instance, which is kind
                // 0 (Coordinate).
                c_2.b(coordinates, false).b(writer, customScalarAdapters, value.coordinate)
                val rawAccuracy = value.accuracy
                if (rawAccuracy is A_2) {
                    writer.j0("accuracy")
                    c_2.c(c_2.j).e(writer, customScalarAdapters, rawAccuracy)
                }
                val rawAltitude = value.altitude
                if (rawAltitude is A_2) {
                    writer.j0("altitude")
                    c_2.c(c_2.j).e(writer, customScalarAdapters, rawAltitude)
                }
                val rawGeneratedAt = value.generatedAt
                if (rawGeneratedAt is A_2) {
                    writer.j0("generatedAt")
                    c_2.c(c_2.a(k3.a_2.a)).e(writer, customScalarAdapters, rawGeneratedAt)
                }
            }
            9 -> {
                value as OffsetPagination
                val rawLimit = value.limit
                if (rawLimit is A_2) {
                    writer.j0("limit")
                    c_2.c(c_2.k).e(writer, customScalarAdapters, rawLimit)
                }
                val rawOffset = value.offset
                if (rawOffset is A_2) {
                    writer.j0("offset")
                    c_2.c(c_2.k).e(writer, customScalarAdapters, rawOffset)
                }
            }
            10 -> {
                value as DockState
                writer.v(value.rawValue)
            }
            11 -> {
                value as OrderLineType2
                writer.v(value.rawValue)
            }
            12 -> {
                value as ChargingStatus
                writer.v(value.rawValue)
            }
            13 -> {
                value as OrderSort
                val rawOrderBy = value.orderBy
                if (rawOrderBy is A_2) {
                    writer.j0("orderBy")
                    // orderByNameAdapter is kind 12, so this field is encoded as a ChargingStatus
                    // raw value.
                    c_2.c(c_2.a(orderByNameAdapter)).e(writer, customScalarAdapters, rawOrderBy)
                }
                val rawOrderDirection = value.orderDirection
                if (rawOrderDirection is A_2) {
                    writer.j0("orderDirection")
                    c_2.c(c_2.a(orderDirectionAdapter)).e(writer, customScalarAdapters, rawOrderDirection)
                }
            }
            14 -> {
                value as PaymentStatus
                writer.v(value.rawValue)
            }
            15 -> {
                value as PartnerMilanAtmInput
                writer.j0("identificationNumber")
                c_2.b.b(writer, customScalarAdapters, value.identificationNumber)
                writer.j0("serialNumber")
                c_2.a.b(writer, customScalarAdapters, value.serialNumber)
                writer.j0("fiscalCode")
                c_2.a.b(writer, customScalarAdapters, value.fiscalCode)
            }
            16 -> {
                value as TripType
                writer.v(value.rawValue)
            }
            17 -> {
                value as PhoneVerificationInput
                writer.j0("twilioVerificationSid")
                c_2.a.b(writer, customScalarAdapters, value.twilioVerificationSid)
                writer.j0("code")
                c_2.a.b(writer, customScalarAdapters, value.code)
                val rawLegalConsents = value.legalConsents
                if (rawLegalConsents is A_2) {
                    writer.j0("legalConsents")
                    c_2.c(c_2.a(t_2(c_2.b(legalConsentsAdapter, false), 0))).e(writer, customScalarAdapters, rawLegalConsents)
                }
            }
            18 -> {
                value as SystemIdRepository
                writer.v(value.rawValue)
            }
            19 -> {
                value as SubscriptionState
                writer.v(value.rawValue)
            }
            20 -> {
                value as QueryOptions
                val rawPage = value.page
                if (rawPage is A_2) {
                    writer.j0("page")
                    c_2.c(c_2.k).e(writer, customScalarAdapters, rawPage)
                }
                val rawPerPage = value.perPage
                if (rawPerPage is A_2) {
                    writer.j0("perPage")
                    c_2.c(c_2.k).e(writer, customScalarAdapters, rawPerPage)
                }
                val rawOrder = value.order
                if (rawOrder is A_2) {
                    writer.j0("order")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawOrder)
                }
                val rawOrderBy = value.orderBy
                if (rawOrderBy is A_2) {
                    writer.j0("orderBy")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawOrderBy)
                }
                val rawShowDeleted = value.showDeleted
                if (rawShowDeleted is A_2) {
                    writer.j0("showDeleted")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawShowDeleted)
                }
            }
            21 -> {
                value as ReportDamageInput
                writer.j0("vehicleId")
                c_2.a.b(writer, customScalarAdapters, value.vehicleId)
                val rawTripId = value.tripId
                if (rawTripId is A_2) {
                    writer.j0("tripId")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawTripId)
                }
                val rawDamageTypeIds = value.damageTypeIds
                if (rawDamageTypeIds is A_2) {
                    writer.j0("damageTypeIds")
                    c_2.c(c_2.a(t_2(c_2.a, 0))).e(writer, customScalarAdapters, rawDamageTypeIds)
                }
                val rawComment = value.comment
                if (rawComment is A_2) {
                    writer.j0("comment")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawComment)
                }
            }
            22 -> {
                value as SignupConsent
                val rawInfo = value.info
                if (rawInfo is A_2) {
                    writer.j0("info")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawInfo)
                }
                val rawAutoRenew = value.autoRenew
                if (rawAutoRenew is A_2) {
                    writer.j0("autoRenew")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAutoRenew)
                }
                val rawAllowCharges = value.allowCharges
                if (rawAllowCharges is A_2) {
                    writer.j0("allowCharges")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAllowCharges)
                }
            }
            23 -> {
                value as OrderStatus
                writer.v(value.rawValue)
            }
            24 -> {
                value as StartTripWithStationInput
                writer.j0("subscriptionId")
                c_2.a.b(writer, customScalarAdapters, value.subscriptionId)
                writer.j0("dockGroupId")
                c_2.a.b(writer, customScalarAdapters, value.dockGroupId)
                val rawLocation = value.location
                if (rawLocation is A_2) {
                    writer.j0("location")
                    // locationAdapter is kind 8, so the location must be a Location2, which in
                    // turn writes its coordinate through kind 0. Kind 25 writes its location the
                    // same way.
                    c_2.c(c_2.a(c_2.b(locationAdapter, false))).e(writer, customScalarAdapters, rawLocation)
                }
                writer.j0("vehicleCategory")
                // vehicleCategory has no guard, so every StartTripWithStationInput must carry one.
                writer.v(value.vehicleCategory.rawValue)
                val rawPreferVirtuallyCapable = value.preferVirtuallyCapable
                if (rawPreferVirtuallyCapable is A_2) {
                    writer.j0("preferVirtuallyCapable")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawPreferVirtuallyCapable)
                }
            }
            25 -> {
                value as StartTripWithVehicleInput
                writer.j0("subscriptionId")
                c_2.a.b(writer, customScalarAdapters, value.subscriptionId)
                writer.j0("vehicleId")
                c_2.a.b(writer, customScalarAdapters, value.vehicleId)
                val rawLocation = value.location
                if (rawLocation is A_2) {
                    writer.j0("location")
                    c_2.c(c_2.a(c_2.b(locationAdapter, false))).e(writer, customScalarAdapters, rawLocation)
                }
            }
            26 -> {
                value as DeletionRequester
                writer.v(value.rawValue)
            }
            27 -> {
                value as UserInput
                val rawGender = value.gender
                if (rawGender is A_2) {
                    writer.j0("gender")
                    // gender is kind 4, so this value must be a RemoteMemberGender.
                    c_2.c(c_2.a(gender)).e(writer, customScalarAdapters, rawGender)
                }
                val rawName = value.name
                if (rawName is A_2) {
                    writer.j0("name")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawName)
                }
                val rawBirthYear = value.birthYear
                if (rawBirthYear is A_2) {
                    writer.j0("birthYear")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawBirthYear)
                }
                val rawPhoneNumber = value.phoneNumber
                if (rawPhoneNumber is A_2) {
                    writer.j0("phoneNumber")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawPhoneNumber)
                }
                val rawEmail = value.email
                if (rawEmail is A_2) {
                    writer.j0("email")
                    c_2.c(c_2.m).e(writer, customScalarAdapters, rawEmail)
                }
                val rawAddress = value.address
                if (rawAddress is A_2) {
                    writer.j0("address")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawAddress)
                }
                val rawPostalCode = value.postalCode
                if (rawPostalCode is A_2) {
                    writer.j0("postalCode")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawPostalCode)
                }
                val rawRfid = value.rfid
                if (rawRfid is A_2) {
                    writer.j0("rfid")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawRfid)
                }
                val rawPreferredLanguageCode = value.preferredLanguageCode
                if (rawPreferredLanguageCode is A_2) {
                    writer.j0("preferredLanguageCode")
                    c_2.c(c_2.i).e(writer, customScalarAdapters, rawPreferredLanguageCode)
                }
                val rawEnabledExtendedRentalTrips = value.enabledExtendedRentalTrips
                if (rawEnabledExtendedRentalTrips is A_2) {
                    writer.j0("enabledExtendedRentalTrips")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawEnabledExtendedRentalTrips)
                }
                val rawEnabledPushNotifications = value.enabledPushNotifications
                if (rawEnabledPushNotifications is A_2) {
                    writer.j0("enabledPushNotifications")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawEnabledPushNotifications)
                }
                val rawAgreedToReceiveEmail = value.agreedToReceiveEmail
                if (rawAgreedToReceiveEmail is A_2) {
                    writer.j0("agreedToReceiveEmail")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAgreedToReceiveEmail)
                }
                val rawAgreedToReceiveExternalPromotions = value.agreedToReceiveExternalPromotions
                if (rawAgreedToReceiveExternalPromotions is A_2) {
                    writer.j0("agreedToReceiveExternalPromotions")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAgreedToReceiveExternalPromotions)
                }
                val rawAgreedToSendDataToThirdParties = value.agreedToSendDataToThirdParties
                if (rawAgreedToSendDataToThirdParties is A_2) {
                    writer.j0("agreedToSendDataToThirdParties")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawAgreedToSendDataToThirdParties)
                }
                val rawWalletEnabled = value.walletEnabled
                if (rawWalletEnabled is A_2) {
                    writer.j0("walletEnabled")
                    c_2.c(c_2.l).e(writer, customScalarAdapters, rawWalletEnabled)
                }
            }
            28 -> {
                value as VehicleStatus
                writer.v(value.rawValue)
            }
            else -> {
                // Like the read fallback, this branch takes kind 29 and every unlisted kind, so
                // those kinds cast the value to VehicleCategory2.
                value as VehicleCategory2
                writer.v(value.rawValue)
            }
        }
    }

    /**
     * There is one shared instance per kind. kind is the only state and is never changed, so an
     * instance can serve any number of reads and writes. The names are labels only; the number
     * passed in decides the behaviour.
     */
    companion object {
        /**
         * The nested input objects write through this instance, and through locationAdapter,
         * legalConsentsAdapter and the others. Changing the number a name is given changes how
         * those nested fields are encoded.
         */
        val coordinates = GeneratedTypeAdapter(0)

        val phoneLogin = GeneratedTypeAdapter(1)

        val dockGroupType = GeneratedTypeAdapter(2)

        val dockType = GeneratedTypeAdapter(3)

        val gender = GeneratedTypeAdapter(4)

        /**
         * Kind 5 handles TripStatus, and kind 6 encodes its orderBy through this instance.
         */
        val orderByAdapter = GeneratedTypeAdapter(5)

        val invoiceSort = GeneratedTypeAdapter(6)

        val legalConsentsAdapter = GeneratedTypeAdapter(7)

        val locationAdapter = GeneratedTypeAdapter(8)

        val offsetPagination = GeneratedTypeAdapter(9)

        /**
         * Kind 10 handles DockState, and kinds 6 and 13 encode their orderDirection through this
         * instance.
         */
        val orderDirectionAdapter = GeneratedTypeAdapter(10)

        val orderLineType = GeneratedTypeAdapter(11)

        /**
         * Kind 12 handles ChargingStatus, and kind 13 encodes its orderBy through this instance.
         */
        val orderByNameAdapter = GeneratedTypeAdapter(12)

        val orderSort = GeneratedTypeAdapter(13)

        val paymentStatus = GeneratedTypeAdapter(14)

        val partnerMilanAtmInput = GeneratedTypeAdapter(15)

        val tripType = GeneratedTypeAdapter(16)

        val phoneVerificationInput = GeneratedTypeAdapter(17)

        val systemIdRepository = GeneratedTypeAdapter(18)

        val subscriptionState = GeneratedTypeAdapter(19)

        val queryOptions = GeneratedTypeAdapter(20)

        val reportDamageInput = GeneratedTypeAdapter(21)

        val signupConsent = GeneratedTypeAdapter(22)

        val orderStatus = GeneratedTypeAdapter(23)

        val startTripWithStationInput = GeneratedTypeAdapter(24)

        val startTripWithVehicleInput = GeneratedTypeAdapter(25)

        val deletionRequester = GeneratedTypeAdapter(26)

        val userInput = GeneratedTypeAdapter(27)

        val vehicleStatus = GeneratedTypeAdapter(28)

        /**
         * 29 is the last explicit kind, and both methods reach it only through their else branch.
         */
        val vehicleCategory = GeneratedTypeAdapter(29)
    }
}
