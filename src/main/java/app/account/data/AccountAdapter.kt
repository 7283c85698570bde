/*
 * Converts a user account between Apollo GraphQL JSON and UserFields. fromJson walks the open
 * object once with selectName against fieldNames and sends each index to a scalar, enum or nested
 * object adapter. It then rewinds so ProductRenewalFieldsAdapter can read its fragment fields from
 * the same object before UserFields is built. toJson writes the same names in the same order, then
 * lets ProductRenewalFieldsAdapter append its fields. Nested objects wrapped with obj(true) get a
 * buffered reader, which the rewinding adapters PaymentMethodAdapter and WalletAdapter depend on.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.RemoteMemberGender
import app.request.RemotePenaltyStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.list

/**
 * The reading and writing live in companion functions that take the reader or writer as arguments,
 * so they are called on the class rather than on an instance.
 */
abstract class AccountAdapter : Adapter<UserFields> {
    companion object {
        /**
         * The position of each name here is the number the when in fromJson dispatches on: 33
         * names at indices 0 through 32. Inserting or reordering a name shifts every later branch,
         * so the list and the branches must change together. The fragment's fields are not listed,
         * so the first pass skips them.
         */
        val fieldNames: List<String> = listOf(*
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
         * Expects the reader to be positioned inside the user object. The loop leaves only through
         * the else branch. A field sent twice keeps its last value. A field never sent stays null,
         * which is fine for nullable properties but makes the matching !! in the constructor call
         * throw for required ones.
         */
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFields {
            // Every local starts as null so an absent field can be detected when the result is
            // built, which is why even required fields are held in nullable locals.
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
            var partnerAccounts: List<PartnerAccount2>? = null
            var hasUnpaidOrders: Boolean? = null
            var hasUnpaidInvoices: Boolean? = null
            var hasMissingVehicle: Boolean? = null
            var enabledPushNotifications: Boolean? = null
            var deletionRequest: DeletionRequest? = null
            var canAddAtmCard: Boolean? = null
            var currentVehicleReservation: CurrentVehicleReservation? = null
            var freeMinutesPerDay: UsageCountData? = null
            var wallet: Wallet2? = null
            var productRenewalFields: ProductRenewalFields? = null
            while (true) {
                // selectName yields the index of the next field whose name is in fieldNames and
                // skips any unlisted field. It returns -1 once the object has no more fields, and
                // that value falls to the else branch.
                when (reader.selectName(fieldNames)) {
                    // StringAdapter and BooleanAdapter reject a JSON null, so fields read with
                    // them, such as typename, id, phoneNumber and the agreement flags, must carry
                    // a value when present; the Nullable variants accept null.
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters) as String
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    4 -> emailConfirmed = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    5 -> gender =
                        GeneratedTypeAdapter.gender.nullable().fromJson(reader, customScalarAdapters) as RemoteMemberGender?
                    6 -> birthYear = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    7 -> phoneNumber = StringAdapter.fromJson(reader, customScalarAdapters) as String
                    8 -> postalCode = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                    9 -> superpowers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    10 -> agreedToTerms = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    11 -> agreedToRegistration = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    12 -> agreedToSubscription = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    13 -> requiresAddingPaymentCard = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    14 -> {
                        // Unknown raw values map to UNKNOWN__
                        var forName: RemotePenaltyStatus? = null
                        // The enum is read as a raw string rather than through an adapter, and is
                        // matched by hand below.
                        val rawValue: String = reader.nextString()!!
                        val remotePenaltyStatuses = RemotePenaltyStatus.values()
                        var index = 0
                        val size = remotePenaltyStatuses.size
                        // Uses exact string equality against each entry's rawValue, in declaration
                        // order; the first match wins and break ends the scan, so a value that
                        // differs only in letter case is not matched.
                        while (index < size) {
                            if (remotePenaltyStatuses[index].rawValue == rawValue) {
                                forName = remotePenaltyStatuses[index]
                                break
                            }
                            index++
                        }
                        if (forName == null) forName = RemotePenaltyStatus.UNKNOWN__
                        // penaltyStatus is never null once this field has been seen; it stays null
                        // only when the field is absent, and the !! at construction then rejects
                        // it.
                        penaltyStatus = forName
                    }
                    15 -> penaltyCount = NullableIntAdapter.fromJson(reader, customScalarAdapters) as Int?
                    16 -> remainingGiveaways =
                        IdAdapter.obj(false).nullable().list().nullable().fromJson(reader,
                            customScalarAdapters) as List<RemainingGiveaway?>?
                    17 -> isObosMember = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    18 -> currentSubscription =
                        CurrentSubscriptionAdapter.obj(true).nullable().fromJson(reader,
                            customScalarAdapters) as CurrentSubscription?
                    19 -> paymentMethod =
                        PaymentMethodAdapter.obj(true).nullable().fromJson(
                            reader, customScalarAdapters) as PaymentMethod2?
                    20 -> agreedToReceiveEmail = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    21 -> agreedToReceiveExternalPromotions = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    22 -> agreedToSendDataToThirdParties = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    23 -> partnerAccounts =
                        MilanAtmCardAdapter.obj(true).list().nullable().fromJson(reader,
                            customScalarAdapters) as List<PartnerAccount2>?
                    24 -> hasUnpaidOrders = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    25 -> hasUnpaidInvoices = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    26 -> hasMissingVehicle = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    27 -> enabledPushNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    28 -> deletionRequest =
                        RequestedAtAdapter.obj(false).nullable().fromJson(reader,
                            customScalarAdapters) as DeletionRequest?
                    29 -> canAddAtmCard = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    30 -> currentVehicleReservation =
                        PriceMatrixFieldsAdapter.obj(true).nullable().fromJson(reader,
                            customScalarAdapters) as CurrentVehicleReservation?
                    31 -> freeMinutesPerDay =
                        UsageCountAdapter.obj(false).nullable().fromJson(reader,
                            customScalarAdapters) as UsageCountData?
                    32 -> wallet =
                        WalletAdapter.obj(true).nullable().fromJson(reader,
                            customScalarAdapters) as Wallet2?
                    else -> {
                        // Rewind and read the fragment fields from the same object
                        reader.rewind()
                        // Reached after the first pass has consumed every field. rewind moves back
                        // to the start of the same object so ProductRenewalFieldsAdapter can pick
                        // out the fields the first pass skipped; this requires a reader that can
                        // rewind.
                        productRenewalFields =
                            ProductRenewalFieldsAdapter.fromJson(reader, customScalarAdapters)
                        // Required properties are unwrapped with !!, so a response missing
                        // typename, id, emailConfirmed, phoneNumber, any of the three agreement
                        // flags, penaltyStatus, hasUnpaidInvoices, hasMissingVehicle or
                        // canAddAtmCard throws a NullPointerException here, after the fragment has
                        // been read. Arguments are positional and follow the UserFields
                        // constructor.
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
         * Writes the fields of an object the caller has already opened, in fieldNames order, then
         * the fragment's fields into the same object. Every name is written unconditionally, and
         * nullable values go out as JSON null, so the output carries all 33 names.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFields) {
            writer.name("__typename")
            // These local aliases for the shared adapter objects are reused for every field of the
            // same type.
            val stringAdapter = StringAdapter
            stringAdapter.toJson(writer, customScalarAdapters, value.typename)
            writer.name("id")
            stringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            val nullableStringAdapter = NullableStringAdapter
            nullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("email")
            nullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("emailConfirmed")
            val booleanAdapter = BooleanAdapter
            // Writes the value, then the name of the next field
            booleanAdapter.toJson(writer, customScalarAdapters, value.emailConfirmed); writer.name("gender")
            // gender goes through the nullable wrapper, so a missing gender is written as JSON
            // null.
            GeneratedTypeAdapter.gender.nullable().toJson(writer, customScalarAdapters, value.gender)
            writer.name("birthYear")
            nullableStringAdapter.toJson(writer, customScalarAdapters, value.birthYear)
            writer.name("phoneNumber")
            stringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
            writer.name("postalCode")
            nullableStringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
            writer.name("superpowers")
            val nullableBooleanAdapter = NullableBooleanAdapter
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.superpowers)
            writer.name("agreedToTerms")
            booleanAdapter.toJson(writer, customScalarAdapters, value.agreedToTerms); writer.name("agreedToRegistrationAgreementWithdrawal")
            booleanAdapter.toJson(writer, customScalarAdapters, value.agreedToRegistrationAgreementWithdrawal); writer.name("agreedToSubscriptionAgreementWithdrawal")
            booleanAdapter.toJson(writer, customScalarAdapters, value.agreedToSubscriptionAgreementWithdrawal); writer.name("requiresAddingPaymentCard")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requiresAddingPaymentCard)
            writer.name("penaltyStatus")
            // The enum is written as its rawValue string, the inverse of the scan in fromJson, so
            // a recognized value round-trips to the same string.
            writer.value(value.penaltyStatus.rawValue)
            writer.name("penaltyCount")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.penaltyCount)
            writer.name("remainingGiveaways")
            // remainingGiveaways allows both a null list and null elements; for example null, []
            // and [null, {"id":"a"}] are all accepted. obj(false) handles each element without
            // buffering, and IdAdapter does not rewind.
            IdAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters,
                value.remainingGiveaways)
            writer.name("isObosMember")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isObosMember)
            writer.name("currentSubscription")
            CurrentSubscriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
                value.currentSubscription)
            writer.name("paymentMethod")
            // obj(true) buffers the nested object. PaymentMethodAdapter and WalletAdapter, which
            // rewind inside their own object, are wrapped this way in both fromJson and toJson.
            // Their rewind relies on the buffered reader that this wrapper supplies.
            PaymentMethodAdapter.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.paymentMethod)
            writer.name("agreedToReceiveEmail")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToReceiveEmail)
            writer.name("agreedToReceiveExternalPromotions")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToReceiveExternalPromotions)
            writer.name("agreedToSendDataToThirdParties")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToSendDataToThirdParties)
            writer.name("partnerAccounts")
            // partnerAccounts accepts a null list, but each element must be a non-null object,
            // because no nullable() comes before list() here.
            MilanAtmCardAdapter.obj(true).list().nullable().toJson(writer,
                customScalarAdapters, value.partnerAccounts)
            writer.name("hasUnpaidOrders")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnpaidOrders)
            writer.name("hasUnpaidInvoices")
            booleanAdapter.toJson(writer, customScalarAdapters, value.hasUnpaidInvoices); writer.name("hasMissingVehicle")
            booleanAdapter.toJson(writer, customScalarAdapters, value.hasMissingVehicle); writer.name("enabledPushNotifications")
            nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledPushNotifications)
            writer.name("deletionRequest")
            // deletionRequest, like freeMinutesPerDay, uses unbuffered obj(false) in both
            // directions, and nullable() writes JSON null when there is no deletion request.
            RequestedAtAdapter.obj(false).nullable().toJson(writer, customScalarAdapters,
                value.deletionRequest)
            writer.name("canAddAtmCard")
            booleanAdapter.toJson(writer, customScalarAdapters, value.canAddAtmCard); writer.name("currentVehicleReservation")
            PriceMatrixFieldsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
                value.currentVehicleReservation)
            writer.name("freeMinutesPerDay")
            UsageCountAdapter.obj(false).nullable().toJson(writer, customScalarAdapters,
                value.freeMinutesPerDay)
            writer.name("wallet")
            WalletAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
                value.wallet)
            // No name is written first: ProductRenewalFieldsAdapter adds its fields directly into
            // the current object, matching how fromJson read them from the same object after
            // rewinding.
            ProductRenewalFieldsAdapter.toJson(writer, customScalarAdapters, value.productRenewalFields)
        }
    }
}
