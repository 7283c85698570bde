package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.RemoteMemberGender
import app.request.RemotePenaltyStatus
import com.mapbox.maps.extension.style.layers.a_2

abstract class AccountAdapter : l3.a_2<UserFields> {
    companion object {
        /**
         * Each position in this list matches a branch number in fromJson: 0 is __typename, 14 is
         * penaltyStatus and 32 is wallet. Inserting or reordering a name without renumbering the
         * branches sends values into the wrong variables.
         */
        val fieldNames: List<String> = p8.m_2.k(
            arrayOf("__typename",
                "id",
                "name",
                "email",
                "emailConfirmed",
                "gender",
                "birthYear",
                "phoneNumber",
                "postalCode",
                "superpowers",
                "agreedToTerms",
                "agreedToRegistrationAgreementWithdrawal",
                "agreedToSubscriptionAgreementWithdrawal",
                "requiresAddingPaymentCard",
                "penaltyStatus",
                "penaltyCount",
                "remainingGiveaways",
                "isObosMember",
                "currentSubscription",
                "paymentMethod",
                "agreedToReceiveEmail",
                "agreedToReceiveExternalPromotions",
                "agreedToSendDataToThirdParties",
                "partnerAccounts",
                "hasUnpaidOrders",
                "hasUnpaidInvoices",
                "hasMissingVehicle",
                "enabledPushNotifications",
                "deletionRequest",
                "canAddAtmCard",
                "currentVehicleReservation",
                "freeMinutesPerDay",
                "wallet"))

        /**
         * Eleven fields are required: typename, id, emailConfirmed, phoneNumber, agreedToTerms,
         * both withdrawal agreements, penaltyStatus, hasUnpaidInvoices, hasMissingVehicle and
         * canAddAtmCard. If any of them was never read, its !! in the else branch throws
         * NullPointerException. Every other field may stay null.
         */
        fun fromJson(reader: p3.d_2, customScalarAdapters: l3.k_2): UserFields {
            var typename: String? = null
            var id: String? = null
            var name: String? = null
            var email: String? = null
            var emailConfirmed: Boolean? = null
            var gender: RemoteMemberGender? = null
            var birthYear: String? = null
            var phoneNumber: String? = null
            var postalCode: String? = null
            var superpowers: Boolean? = null
            var agreedToTerms: Boolean? = null
            // This and the next variable hold agreedToRegistrationAgreementWithdrawal and
            // agreedToSubscriptionAgreementWithdrawal. Only the local names are shortened; the
            // JSON names are not.
            var agreedToRegistration: Boolean? = null
            var agreedToSubscription: Boolean? = null
            var requiresAddingPaymentCard: Boolean? = null
            var penaltyStatus: RemotePenaltyStatus? = null
            var penaltyCount: Int? = null
            var remainingGiveaways: List<RemainingGiveaway?>? = null
            var isObosMember: Boolean? = null
            var currentSubscription: CurrentSubscription? = null
            var paymentMethod: PaymentMethod2? = null
            var agreedToReceiveEmail: Boolean? = null
            var agreedToReceiveExternalPromotions: Boolean? = null
            var agreedToSendDataToThirdParties: Boolean? = null
            var partnerAccounts: List<PartnerAccount>? = null
            var hasUnpaidOrders: Boolean? = null
            var hasUnpaidInvoices: Boolean? = null
            var hasMissingVehicle: Boolean? = null
            var enabledPushNotifications: Boolean? = null
            var deletionRequest: DeletionRequest? = null
            var canAddAtmCard: Boolean? = null
            var currentVehicleReservation: CurrentVehicleReservation? = null
            var freeMinutesPerDay: UsageCountData? = null
            var wallet: Wallet2? = null
            // No numbered branch sets this. Only the else branch fills it, from the same reader,
            // just before returning.
            var productRenewalFields: ProductRenewalFields? = null
            // The loop has no break. Its only exit is the else branch, which returns.
            while (true) {
                when (reader.c0(fieldNames)) {
                    // typename, id and phoneNumber are cast to non-null String. The other string
                    // fields are cast to String? and may be null.
                    0 -> typename = l3.c_2.a.a(reader, customScalarAdapters) as String
                    1 -> id = l3.c_2.a.a(reader, customScalarAdapters) as String
                    2 -> name = l3.c_2.i.a(reader, customScalarAdapters) as String?
                    3 -> email = l3.c_2.i.a(reader, customScalarAdapters) as String?
                    4 -> emailConfirmed = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    5 -> gender =
                        l3.c_2.a(GeneratedTypeAdapter.gender).a(reader, customScalarAdapters) as RemoteMemberGender?
                    6 -> birthYear = l3.c_2.i.a(reader, customScalarAdapters) as String?
                    7 -> phoneNumber = l3.c_2.a.a(reader, customScalarAdapters) as String
                    8 -> postalCode = l3.c_2.i.a(reader, customScalarAdapters) as String?
                    9 -> superpowers = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    10 -> agreedToTerms = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    11 -> agreedToRegistration = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    12 -> agreedToSubscription = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    13 -> requiresAddingPaymentCard = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    14 -> {
                        // Unknown raw values map to UNKNOWN__
                        var forName: RemotePenaltyStatus? = null
                        // A null penaltyStatus value throws NullPointerException here, before the
                        // lookup, even though the variable is nullable.
                        val rawValue: String = reader.nextString()!!
                        val remotePenaltyStatuses = RemotePenaltyStatus.values()
                        var index = 0
                        val size = remotePenaltyStatuses.size
                        // This is a linear scan over every constant. The first constant whose
                        // rawValue equals the string wins, so a duplicated raw value resolves to
                        // the earlier constant.
                        while (index < size) {
                            if (remotePenaltyStatuses[index].rawValue == rawValue) {
                                forName = remotePenaltyStatuses[index]
                                break
                            }
                            index++
                        }
                        if (forName == null) forName = RemotePenaltyStatus.UNKNOWN__
                        penaltyStatus = forName
                    }
                    15 -> penaltyCount = l3.c_2.k.a(reader, customScalarAdapters) as Int?
                    16 -> remainingGiveaways =
                        l3.c_2.a(l3.t_2(l3.c_2.a(l3.c_2.b(IdAdapter, false)), 0)).a(reader,
                            customScalarAdapters) as List<RemainingGiveaway?>?
                    17 -> isObosMember = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    18 -> currentSubscription =
                        l3.c_2.a(l3.c_2.b(CurrentSubscriptionAdapter, true)).a(reader,
                            customScalarAdapters) as CurrentSubscription?
                    19 -> paymentMethod =
                        l3.c_2.a(l3.c_2.b(PaymentMethodAdapter, true)).a(
                            reader, customScalarAdapters) as PaymentMethod2?
                    20 -> agreedToReceiveEmail = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    21 -> agreedToReceiveExternalPromotions = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    22 -> agreedToSendDataToThirdParties = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    23 -> partnerAccounts =
                        l3.c_2.a(l3.t_2(l3.c_2.b(PartnerAccountAdapter, true), 0)).a(reader,
                            customScalarAdapters) as List<PartnerAccount>?
                    24 -> hasUnpaidOrders = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    25 -> hasUnpaidInvoices = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    26 -> hasMissingVehicle = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    27 -> enabledPushNotifications = l3.c_2.l.a(reader, customScalarAdapters) as Boolean?
                    28 -> deletionRequest =
                        l3.c_2.a(l3.c_2.b(RequestedAtAdapter, false)).a(reader,
                            customScalarAdapters) as DeletionRequest?
                    29 -> canAddAtmCard = l3.c_2.f.a(reader, customScalarAdapters) as Boolean?
                    30 -> currentVehicleReservation =
                        l3.c_2.a(l3.c_2.b(PriceMatrixFieldsAdapter, true)).a(reader,
                            customScalarAdapters) as CurrentVehicleReservation?
                    31 -> freeMinutesPerDay =
                        l3.c_2.a(l3.c_2.b(UsageCountAdapter, false)).a(reader,
                            customScalarAdapters) as UsageCountData?
                    32 -> wallet =
                        l3.c_2.a(l3.c_2.b(WalletAdapter, true)).a(reader,
                            customScalarAdapters) as Wallet2?
                    else -> {
                        // Rewind and read the fragment fields from the same object
                        reader.e0()
                        // The fragment is read only after the loop meets a value outside 0 to 32,
                        // so it is always the last thing parsed.
                        productRenewalFields =
                            ProductIdEntityCompanion.read(reader, customScalarAdapters)
                        // Arguments must follow the UserFields constructor order.
                        // hasUnpaidInvoices and hasMissingVehicle share a line but keep their list
                        // positions.
                        return UserFields(
                            typename!!,
                            id!!,
                            name,
                            email,
                            emailConfirmed!!,
                            gender,
                            birthYear,
                            phoneNumber!!,
                            postalCode,
                            superpowers,
                            agreedToTerms!!,
                            agreedToRegistration!!,
                            agreedToSubscription!!,
                            requiresAddingPaymentCard,
                            penaltyStatus!!,
                            penaltyCount,
                            remainingGiveaways,
                            isObosMember,
                            currentSubscription,
                            paymentMethod,
                            agreedToReceiveEmail,
                            agreedToReceiveExternalPromotions,
                            agreedToSendDataToThirdParties,
                            partnerAccounts,
                            hasUnpaidOrders,
                            hasUnpaidInvoices!!, hasMissingVehicle!!,
                            enabledPushNotifications,
                            deletionRequest,
                            canAddAtmCard!!,
                            currentVehicleReservation,
                            freeMinutesPerDay,
                            wallet,
                            productRenewalFields)
                    }
                }
            }
        }

        /**
         * Fields are written in fieldNames order. The fragment fields are appended last, mirroring
         * fromJson.
         */
        fun toJson(writer: p3.e_2, customScalarAdapters: l3.k_2, value: UserFields) {
            writer.j0("__typename")
            val stringAdapter = l3.c_2.a
            stringAdapter.b(writer, customScalarAdapters, value.typename)
            writer.j0("id")
            stringAdapter.b(writer, customScalarAdapters, value.id)
            writer.j0("name")
            val nullableStringAdapter = l3.c_2.i
            nullableStringAdapter.b(writer, customScalarAdapters, value.name)
            writer.j0("email")
            nullableStringAdapter.b(writer, customScalarAdapters, value.email)
            writer.j0("emailConfirmed")
            val booleanAdapter = l3.c_2.f
            // Writes the value, then the name of the next field
            a_2.y(value.emailConfirmed, booleanAdapter, writer, customScalarAdapters, "gender")
            l3.c_2.a(GeneratedTypeAdapter.gender).b(writer, customScalarAdapters, value.gender)
            writer.j0("birthYear")
            nullableStringAdapter.b(writer, customScalarAdapters, value.birthYear)
            writer.j0("phoneNumber")
            stringAdapter.b(writer, customScalarAdapters, value.phoneNumber)
            writer.j0("postalCode")
            nullableStringAdapter.b(writer, customScalarAdapters, value.postalCode)
            writer.j0("superpowers")
            val nullableBooleanAdapter = l3.c_2.l
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.superpowers)
            writer.j0("agreedToTerms")
            // Each a_2.y call writes its value and then the next field's name. So these three
            // calls cover agreedToTerms and both withdrawal agreements with no j0 between them.
            a_2.y(value.agreedToTerms, booleanAdapter, writer, customScalarAdapters, "agreedToRegistrationAgreementWithdrawal")
            a_2.y(value.agreedToRegistrationAgreementWithdrawal, booleanAdapter, writer, customScalarAdapters, "agreedToSubscriptionAgreementWithdrawal")
            a_2.y(value.agreedToSubscriptionAgreementWithdrawal, booleanAdapter, writer, customScalarAdapters, "requiresAddingPaymentCard")
            // There is no j0 before this line because the previous call already wrote
            // "requiresAddingPaymentCard".
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.requiresAddingPaymentCard)
            writer.j0("penaltyStatus")
            // The status is written as its rawValue. A status read as UNKNOWN__ writes UNKNOWN__'s
            // rawValue, not the unrecognised string that came in, because that string is not kept.
            writer.v(value.penaltyStatus.rawValue)
            writer.j0("penaltyCount")
            l3.c_2.k.b(writer, customScalarAdapters, value.penaltyCount)
            writer.j0("remainingGiveaways")
            l3.c_2.a(l3.t_2(l3.c_2.a(l3.c_2.b(IdAdapter, false)), 0)).b(writer, customScalarAdapters,
                value.remainingGiveaways)
            writer.j0("isObosMember")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.isObosMember)
            writer.j0("currentSubscription")
            l3.c_2.a(l3.c_2.b(CurrentSubscriptionAdapter, true)).b(writer, customScalarAdapters,
                value.currentSubscription)
            writer.j0("paymentMethod")
            l3.c_2.a(l3.c_2.b(PaymentMethodAdapter, true)).b(writer,
                customScalarAdapters, value.paymentMethod)
            writer.j0("agreedToReceiveEmail")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.agreedToReceiveEmail)
            writer.j0("agreedToReceiveExternalPromotions")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.agreedToReceiveExternalPromotions)
            writer.j0("agreedToSendDataToThirdParties")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.agreedToSendDataToThirdParties)
            writer.j0("partnerAccounts")
            l3.c_2.a(l3.t_2(l3.c_2.b(PartnerAccountAdapter, true), 0)).b(writer,
                customScalarAdapters, value.partnerAccounts)
            writer.j0("hasUnpaidOrders")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.hasUnpaidOrders)
            writer.j0("hasUnpaidInvoices")
            // These two calls write hasUnpaidInvoices and hasMissingVehicle and end by naming
            // enabledPushNotifications for the next line.
            a_2.y(value.hasUnpaidInvoices, booleanAdapter, writer, customScalarAdapters, "hasMissingVehicle")
            a_2.y(value.hasMissingVehicle, booleanAdapter, writer, customScalarAdapters,
                "enabledPushNotifications")
            nullableBooleanAdapter.b(writer, customScalarAdapters, value.enabledPushNotifications)
            writer.j0("deletionRequest")
            l3.c_2.a(l3.c_2.b(RequestedAtAdapter, false)).b(writer, customScalarAdapters,
                value.deletionRequest)
            writer.j0("canAddAtmCard")
            a_2.y(value.canAddAtmCard, booleanAdapter, writer, customScalarAdapters,
                "currentVehicleReservation")
            // The name "currentVehicleReservation" was already written by the a_2.y call above, so
            // no j0 precedes this.
            l3.c_2.a(l3.c_2.b(PriceMatrixFieldsAdapter, true)).b(writer, customScalarAdapters,
                value.currentVehicleReservation)
            writer.j0("freeMinutesPerDay")
            l3.c_2.a(l3.c_2.b(UsageCountAdapter, false)).b(writer, customScalarAdapters,
                value.freeMinutesPerDay)
            writer.j0("wallet")
            l3.c_2.a(l3.c_2.b(WalletAdapter, true)).b(writer, customScalarAdapters,
                value.wallet)
            // The fragment fields are written without a field name of their own, into the same
            // object as the fields above.
            ProductIdEntityCompanion.write(writer, customScalarAdapters, value.productRenewalFields)
        }
    }
}
