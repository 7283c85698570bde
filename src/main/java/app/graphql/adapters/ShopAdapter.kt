/*
 * Converts the large SystemDetails record to and from JSON, field by field. fromJson keeps one
 * nullable local per key and fills them in a single pass over the object, in whatever order the
 * keys arrive. Only at the end does it build SystemDetails, and the fields taken there with !!
 * become required. Nested objects go through other adapters wrapped with obj() and, where
 * optional, nullable(), and enum fields are matched on their rawValue strings. toJson writes every
 * key in RESPONSE_NAMES order and relies on an outer obj() wrapper for the braces.
 */
package app.graphql.adapters

import app.graphql.Configuration2
import app.graphql.Coord2
import app.graphql.LegalConsent2
import app.graphql.ParsedContactNumber
import app.graphql.PaymentProvider
import app.graphql.SystemDetails
import app.graphql.Partner2
import app.graphql.WorkingHours3
import app.graphql.adapter.GeneratedTypeAdapter
import app.request.PaymentMethod
import app.request.Sponsor
import app.request.SystemType
import app.request.WalletEnablement
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ShopAdapter : Adapter<SystemDetails> {
    /**
     * The index of each name is the case number it selects in fromJson, from 0 for id to 28 for
     * legalConsents. Adding or moving a name means renumbering every case after it.
     */
    val RESPONSE_NAMES = listOf("id", "name", "type", "cityName", "currency", "webUrl", "inSeason", "insideOpeningHours", "closedReason", "operator", "registrationEnabled", "userEmailConfirmationRequired", "parsedContactNumber", "contactEmail", "coords", "sponsor", "paymentProvider", "workingHours", "timezone", "partners", "suspendDebtorEnabled", "configuration", "hasVirtualCapabilityPreference", "registrationFeeEnabled", "registrationFeeAmount", "walletEnablement", "walletMinBalance", "availablePaymentMethods", "legalConsents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemDetails {
        var id: String? = null
        var name: String? = null
        var type: SystemType? = null
        var cityName: String? = null
        var currency: String? = null
        var webUrl: String? = null
        var inSeason: Boolean? = null
        var insideOpeningHours: Boolean? = null
        var closedReason: String? = null
        var operator: String? = null
        var registrationEnabled: Boolean? = null
        var userEmailConfirmationRequired: Boolean? = null
        var parsedContactNumber: ParsedContactNumber? = null
        var contactEmail: String? = null
        var coords: List<Coord2?>? = null
        var sponsor: Sponsor? = null
        var paymentProvider: PaymentProvider? = null
        var workingHours: WorkingHours3? = null
        var timezone: String? = null
        var partners: MutableList<Partner2>? = null
        var suspendDebtorEnabled: Boolean? = null
        var configuration: Configuration2? = null
        var hasVirtualCapabilityPreference: Boolean? = null
        var registrationFeeEnabled: Boolean? = null
        var registrationFeeAmount: Double? = null
        var walletEnablement: WalletEnablement? = null
        var walletMinBalance: Double? = null
        var availablePaymentMethods: MutableList<PaymentMethod>? = null
        var legalConsents: MutableList<LegalConsent2>? = null
        // Each pass asks selectName for the position of the next listed key, and any result no
        // case handles ends the loop. A key seen twice keeps its last value, and an absent key
        // leaves its local null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // type must arrive as a non-null string, because nextString()!! throws
                // NullPointerException on a JSON null.
                2 -> {
                    // Unknown raw values fall back to UNKNOWN__
                    val rawValue = reader.nextString()!!
                    type = SystemType.values().firstOrNull { it.rawValue == rawValue } ?: SystemType.UNKNOWN__
                }
                3 -> cityName = StringAdapter.fromJson(reader, customScalarAdapters)
                // currency, webUrl, closedReason, operator, contactEmail and timezone use
                // NullableStringAdapter, so a JSON null is stored as null. The StringAdapter
                // fields id, name and cityName expect a string.
                4 -> currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> inSeason = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> insideOpeningHours = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                8 -> closedReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> operator = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // registrationEnabled and userEmailConfirmationRequired use the non-null
                // BooleanAdapter and are required by !! at construction, unlike the nullable
                // inSeason and insideOpeningHours.
                10 -> registrationEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                11 -> userEmailConfirmationRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // obj(false) reads the nested object with FormattedNumberAdapter, and nullable()
                // turns a JSON null into a null parsedContactNumber.
                12 -> parsedContactNumber = FormattedNumberAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                13 -> contactEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // coords is nullable at two levels: the whole list may be JSON null, and each
                // element may also be null, which matches its List<Coord2?>? type.
                14 -> coords = ListAdapter(LatLngAdapter.obj(false).nullable()).nullable().fromJson(reader, customScalarAdapters)
                15 -> sponsor = GeneratedTypeAdapter.sponsorAdapter.nullable().fromJson(reader, customScalarAdapters)
                // PaymentProviderAdapter and TypedFragmentAdapter get obj(true), the buffered
                // form, while the other nested object adapters here use obj(false).
                16 -> paymentProvider = PaymentProviderAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                17 -> workingHours = DateRangeAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
                18 -> timezone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // partners is a required array read element by element with one adapter instance.
                // An empty array yields an empty list, which passes the later !! check, but the
                // key itself must be present.
                19 -> {
                    val listAdapter = TypedFragmentAdapter.obj(true)
                    reader.beginArray()
                    partners = ArrayList<Partner2>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.fromJson(reader, customScalarAdapters))
                        }
                        // Closing the array here leaves the reader positioned for the next
                        // selectName call.
                        reader.endArray()
                    }
                }
                20 -> suspendDebtorEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // configuration has no nullable() wrapper, so it must be a JSON object rather than
                // null, and it is required at construction.
                21 -> configuration = SendDataConsentAdapter.obj(false).fromJson(reader, customScalarAdapters)
                22 -> hasVirtualCapabilityPreference = BooleanAdapter.fromJson(reader, customScalarAdapters)
                23 -> registrationFeeEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // registrationFeeAmount and walletMinBalance use the non-null DoubleAdapter, and
                // both are required when SystemDetails is built.
                24 -> registrationFeeAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
                25 -> {
                    // This is the same lookup as for type. A rawValue matching no WalletEnablement
                    // entry maps to UNKNOWN__, and a JSON null throws on nextString()!!.
                    val rawValue = reader.nextString()!!
                    walletEnablement = WalletEnablement.values().firstOrNull { it.rawValue == rawValue } ?: WalletEnablement.UNKNOWN__
                }
                26 -> walletMinBalance = DoubleAdapter.fromJson(reader, customScalarAdapters)
                // Each element is an enum string matched by rawValue, and an unrecognised string
                // becomes PaymentMethod.UNKNOWN__. So an array with one known and one unknown
                // value gives a two-element list rather than an error.
                27 -> {
                    reader.beginArray()
                    availablePaymentMethods = ArrayList<PaymentMethod>().apply {
                        while (reader.hasNext()) {
                            val rawValue = reader.nextString()!!
                            add(PaymentMethod.values().firstOrNull { it.rawValue == rawValue } ?: PaymentMethod.UNKNOWN__)
                        }
                        reader.endArray()
                    }
                }
                28 -> {
                    // legalConsents elements are read with obj(false) and no nullable(), so each
                    // element must be a JSON object.
                    val listAdapter = EnforcementTypeAdapter.obj(false)
                    reader.beginArray()
                    legalConsents = ArrayList<LegalConsent2>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.fromJson(reader, customScalarAdapters))
                        }
                        reader.endArray()
                    }
                }
                else -> break
            }
        }
        // Fields taken with !! are required: if any of them never appeared, this throws
        // NullPointerException, while the other fields pass through as null. For example, a
        // response lacking walletMinBalance fails here even when every other key is present.
        return SystemDetails(
            id = id!!,
            name = name!!,
            type = type!!,
            cityName = cityName!!,
            currency = currency,
            webUrl = webUrl,
            inSeason = inSeason,
            insideOpeningHours = insideOpeningHours,
            closedReason = closedReason,
            operator = operator,
            registrationEnabled = registrationEnabled!!,
            userEmailConfirmationRequired = userEmailConfirmationRequired!!,
            parsedContactNumber = parsedContactNumber,
            contactEmail = contactEmail,
            coords = coords,
            sponsor = sponsor,
            paymentProvider = paymentProvider,
            workingHours = workingHours,
            timezone = timezone,
            partners = partners!!,
            suspendDebtorEnabled = suspendDebtorEnabled!!,
            configuration = configuration!!,
            hasVirtualCapabilityPreference = hasVirtualCapabilityPreference!!,
            registrationFeeEnabled = registrationFeeEnabled!!,
            registrationFeeAmount = registrationFeeAmount!!,
            walletEnablement = walletEnablement!!,
            walletMinBalance = walletMinBalance!!,
            availablePaymentMethods = availablePaymentMethods!!,
            legalConsents = legalConsents!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemDetails) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("type")
        // Enums are written as their rawValue strings, the inverse of the lookup in fromJson. An
        // UNKNOWN__ value is therefore written with its own rawValue, not with the string that was
        // originally read.
        writer.value(value.type.rawValue)
        writer.name("cityName")
        StringAdapter.toJson(writer, customScalarAdapters, value.cityName)
        writer.name("currency")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
        writer.name("webUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
        writer.name("inSeason")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inSeason)
        writer.name("insideOpeningHours")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.insideOpeningHours)
        writer.name("closedReason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.closedReason)
        writer.name("operator")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.operator)
        writer.name("registrationEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.registrationEnabled)
        writer.name("userEmailConfirmationRequired")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.userEmailConfirmationRequired)
        writer.name("parsedContactNumber")
        // Optional objects are written through the same obj()/nullable() chains used for reading,
        // so a null value becomes JSON null under its key.
        FormattedNumberAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.parsedContactNumber)
        writer.name("contactEmail")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactEmail)
        writer.name("coords")
        ListAdapter(LatLngAdapter.obj(false).nullable()).nullable().toJson(writer, customScalarAdapters, value.coords)
        writer.name("sponsor")
        GeneratedTypeAdapter.sponsorAdapter.nullable().toJson(writer, customScalarAdapters, value.sponsor)
        writer.name("paymentProvider")
        PaymentProviderAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentProvider)
        writer.name("workingHours")
        DateRangeAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.workingHours)
        writer.name("timezone")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.timezone)
        writer.name("partners")
        // Arrays are written with explicit beginArray and endArray around one adapter call per
        // element, mirroring the element loops in fromJson.
        TypedFragmentAdapter.obj(true).let { listAdapter ->
            writer.beginArray()
            for (v in value.partners) listAdapter.toJson(writer, customScalarAdapters, v)
            writer.endArray()
        }
        writer.name("suspendDebtorEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.suspendDebtorEnabled)
        writer.name("configuration")
        SendDataConsentAdapter.obj(false).toJson(writer, customScalarAdapters, value.configuration)
        writer.name("hasVirtualCapabilityPreference")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasVirtualCapabilityPreference)
        writer.name("registrationFeeEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.registrationFeeEnabled)
        writer.name("registrationFeeAmount")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.registrationFeeAmount)
        writer.name("walletEnablement")
        writer.value(value.walletEnablement.rawValue)
        writer.name("walletMinBalance")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.walletMinBalance)
        writer.name("availablePaymentMethods")
        writer.beginArray()
        // Payment methods go out as bare rawValue strings, the same form fromJson matches on.
        for (v in value.availablePaymentMethods) writer.value(v!!.rawValue)
        writer.endArray()
        writer.name("legalConsents")
        EnforcementTypeAdapter.obj(false).nullable().let { listAdapter ->
            writer.beginArray()
            for (v in value.legalConsents) listAdapter.toJson(writer, customScalarAdapters, v)
            writer.endArray()
        }
    }
}
