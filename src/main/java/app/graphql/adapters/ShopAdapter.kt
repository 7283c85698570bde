package app.graphql.adapters

import app.graphql.Configuration2
import app.graphql.Coord
import app.graphql.EnforcementType
import app.graphql.ParsedContactNumber
import app.graphql.PaymentProvider
import app.graphql.SystemDetails
import app.graphql.TypedFragment
import app.graphql.WorkingHours3
import app.graphql.adapter.GeneratedTypeAdapter
import app.request.PaymentMethod
import app.request.Sponsor
import app.request.SystemType
import app.request.WalletEnablement

/**
 * Reads and writes SystemDetails. The position of each name in RESPONSE_NAMES is the branch number
 * in the reader loop below.
 */
object ShopAdapter : l3.a_2<SystemDetails> {
    /**
     * Indices 0 to 28 must stay aligned with the when branches in a; inserting or reordering a
     * name shifts every later branch.
     */
    val RESPONSE_NAMES = listOf("id", "name", "type", "cityName", "currency", "webUrl", "inSeason", "insideOpeningHours", "closedReason", "operator", "registrationEnabled", "userEmailConfirmationRequired", "parsedContactNumber", "contactEmail", "coords", "sponsor", "paymentProvider", "workingHours", "timezone", "partners", "suspendDebtorEnabled", "configuration", "hasVirtualCapabilityPreference", "registrationFeeEnabled", "registrationFeeAmount", "walletEnablement", "walletMinBalance", "availablePaymentMethods", "legalConsents")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): SystemDetails {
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
        var coords: List<Coord?>? = null
        var sponsor: Sponsor? = null
        var paymentProvider: PaymentProvider? = null
        var workingHours: WorkingHours3? = null
        var timezone: String? = null
        var partners: MutableList<TypedFragment>? = null
        var suspendDebtorEnabled: Boolean? = null
        var configuration: Configuration2? = null
        var hasVirtualCapabilityPreference: Boolean? = null
        var registrationFeeEnabled: Boolean? = null
        var registrationFeeAmount: Double? = null
        var walletEnablement: WalletEnablement? = null
        var walletMinBalance: Double? = null
        var availablePaymentMethods: MutableList<PaymentMethod>? = null
        var legalConsents: MutableList<EnforcementType>? = null
        // Fields may arrive in any order. A name seen twice overwrites the earlier value. Any
        // result without a branch ends the loop.
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> id = l3.c_2.a.a(reader, customScalarAdapters)
                1 -> name = l3.c_2.a.a(reader, customScalarAdapters)
                2 -> {
                    // Unknown raw values fall back to UNKNOWN__
                    val rawValue = reader.nextString()!!
                    type = SystemType.values().firstOrNull { it.rawValue == rawValue } ?: SystemType.UNKNOWN__
                }
                3 -> cityName = l3.c_2.a.a(reader, customScalarAdapters)
                4 -> currency = l3.c_2.i.a(reader, customScalarAdapters)
                5 -> webUrl = l3.c_2.i.a(reader, customScalarAdapters)
                6 -> inSeason = l3.c_2.l.a(reader, customScalarAdapters)
                7 -> insideOpeningHours = l3.c_2.l.a(reader, customScalarAdapters)
                8 -> closedReason = l3.c_2.i.a(reader, customScalarAdapters)
                9 -> operator = l3.c_2.i.a(reader, customScalarAdapters)
                10 -> registrationEnabled = l3.c_2.f.a(reader, customScalarAdapters)
                11 -> userEmailConfirmationRequired = l3.c_2.f.a(reader, customScalarAdapters)
                12 -> parsedContactNumber = l3.c_2.a(l3.c_2.b(FormattedNumberAdapter, false)).a(reader, customScalarAdapters)
                13 -> contactEmail = l3.c_2.i.a(reader, customScalarAdapters)
                14 -> coords = l3.c_2.a(l3.t_2(l3.c_2.a(l3.c_2.b(LatLngAdapter, false)), 0)).a(reader, customScalarAdapters)
                15 -> sponsor = l3.c_2.a(GeneratedTypeAdapter.sponsorAdapter).a(reader, customScalarAdapters)
                16 -> paymentProvider = l3.c_2.a(l3.c_2.b(PaymentProviderAdapter, true)).a(reader, customScalarAdapters)
                17 -> workingHours = l3.c_2.a(l3.c_2.b(DateRangeAdapter2, false)).a(reader, customScalarAdapters)
                18 -> timezone = l3.c_2.i.a(reader, customScalarAdapters)
                19 -> {
                    val listAdapter = l3.c_2.b(TypedFragmentAdapter, true)
                    // The calls before and after the element loop stay paired. An empty list gives
                    // an empty ArrayList, not null, so the !! below passes.
                    reader.g()
                    partners = ArrayList<TypedFragment>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.a(reader, customScalarAdapters))
                        }
                        reader.e()
                    }
                }
                20 -> suspendDebtorEnabled = l3.c_2.f.a(reader, customScalarAdapters)
                21 -> configuration = l3.c_2.b(SendDataConsentAdapter, false).a(reader, customScalarAdapters)
                22 -> hasVirtualCapabilityPreference = l3.c_2.f.a(reader, customScalarAdapters)
                23 -> registrationFeeEnabled = l3.c_2.f.a(reader, customScalarAdapters)
                24 -> registrationFeeAmount = l3.c_2.c.a(reader, customScalarAdapters)
                25 -> {
                    // The !! throws if no string is returned, so a null walletEnablement fails
                    // here rather than at construction.
                    val rawValue = reader.nextString()!!
                    // As with type, a raw value not in WalletEnablement becomes UNKNOWN__ instead
                    // of throwing.
                    walletEnablement = WalletEnablement.values().firstOrNull { it.rawValue == rawValue } ?: WalletEnablement.UNKNOWN__
                }
                26 -> walletMinBalance = l3.c_2.c.a(reader, customScalarAdapters)
                27 -> {
                    reader.g()
                    availablePaymentMethods = ArrayList<PaymentMethod>().apply {
                        while (reader.hasNext()) {
                            // An unrecognised method is kept as UNKNOWN__ rather than dropped, so
                            // the list has one entry per element read; three strings always give
                            // three entries.
                            val rawValue = reader.nextString()!!
                            add(PaymentMethod.values().firstOrNull { it.rawValue == rawValue } ?: PaymentMethod.UNKNOWN__)
                        }
                        reader.e()
                    }
                }
                28 -> {
                    val listAdapter = l3.c_2.b(EnforcementTypeAdapter, false)
                    reader.g()
                    legalConsents = ArrayList<EnforcementType>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.a(reader, customScalarAdapters))
                        }
                        reader.e()
                    }
                }
                else -> break
            }
        }
        // 16 of the 29 fields use !!. A response missing any of them, such as partners or
        // walletMinBalance, throws NullPointerException here. The other 13 stay null when absent.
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

    /**
     * Writes every name in RESPONSE_NAMES order, each key before its value. Optional fields are
     * passed on even when null.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: SystemDetails) {
        writer.j0("id")
        l3.c_2.a.b(writer, customScalarAdapters, value.id)
        writer.j0("name")
        l3.c_2.a.b(writer, customScalarAdapters, value.name)
        writer.j0("type")
        // Only rawValue is written. A type read as UNKNOWN__ is written back as UNKNOWN__'s own
        // rawValue, not the string originally received, so an unknown value does not survive a
        // round trip.
        writer.v(value.type.rawValue)
        writer.j0("cityName")
        l3.c_2.a.b(writer, customScalarAdapters, value.cityName)
        writer.j0("currency")
        l3.c_2.i.b(writer, customScalarAdapters, value.currency)
        writer.j0("webUrl")
        l3.c_2.i.b(writer, customScalarAdapters, value.webUrl)
        writer.j0("inSeason")
        l3.c_2.l.b(writer, customScalarAdapters, value.inSeason)
        writer.j0("insideOpeningHours")
        l3.c_2.l.b(writer, customScalarAdapters, value.insideOpeningHours)
        writer.j0("closedReason")
        l3.c_2.i.b(writer, customScalarAdapters, value.closedReason)
        writer.j0("operator")
        l3.c_2.i.b(writer, customScalarAdapters, value.operator)
        writer.j0("registrationEnabled")
        l3.c_2.f.b(writer, customScalarAdapters, value.registrationEnabled)
        writer.j0("userEmailConfirmationRequired")
        l3.c_2.f.b(writer, customScalarAdapters, value.userEmailConfirmationRequired)
        writer.j0("parsedContactNumber")
        l3.c_2.a(l3.c_2.b(FormattedNumberAdapter, false)).b(writer, customScalarAdapters, value.parsedContactNumber)
        writer.j0("contactEmail")
        l3.c_2.i.b(writer, customScalarAdapters, value.contactEmail)
        writer.j0("coords")
        l3.c_2.a(l3.t_2(l3.c_2.a(l3.c_2.b(LatLngAdapter, false)), 0)).b(writer, customScalarAdapters, value.coords)
        writer.j0("sponsor")
        l3.c_2.a(GeneratedTypeAdapter.sponsorAdapter).b(writer, customScalarAdapters, value.sponsor)
        writer.j0("paymentProvider")
        l3.c_2.a(l3.c_2.b(PaymentProviderAdapter, true)).b(writer, customScalarAdapters, value.paymentProvider)
        writer.j0("workingHours")
        l3.c_2.a(l3.c_2.b(DateRangeAdapter2, false)).b(writer, customScalarAdapters, value.workingHours)
        writer.j0("timezone")
        l3.c_2.i.b(writer, customScalarAdapters, value.timezone)
        writer.j0("partners")
        // The list adapter and the calls around the loop mirror the reading side of partners, so
        // element order is kept.
        l3.c_2.b(TypedFragmentAdapter, true).let { listAdapter ->
            writer.g()
            for (v in value.partners) listAdapter.b(writer, customScalarAdapters, v)
            writer.e()
        }
        writer.j0("suspendDebtorEnabled")
        l3.c_2.f.b(writer, customScalarAdapters, value.suspendDebtorEnabled)
        writer.j0("configuration")
        l3.c_2.b(SendDataConsentAdapter, false).b(writer, customScalarAdapters, value.configuration)
        writer.j0("hasVirtualCapabilityPreference")
        l3.c_2.f.b(writer, customScalarAdapters, value.hasVirtualCapabilityPreference)
        writer.j0("registrationFeeEnabled")
        l3.c_2.f.b(writer, customScalarAdapters, value.registrationFeeEnabled)
        writer.j0("registrationFeeAmount")
        l3.c_2.c.b(writer, customScalarAdapters, value.registrationFeeAmount)
        writer.j0("walletEnablement")
        writer.v(value.walletEnablement.rawValue)
        writer.j0("walletMinBalance")
        l3.c_2.c.b(writer, customScalarAdapters, value.walletMinBalance)
        writer.j0("availablePaymentMethods")
        writer.g()
        // Same loss as type: payment methods read as UNKNOWN__ are written as that constant's
        // rawValue.
        for (v in value.availablePaymentMethods) writer.v(v.rawValue)
        writer.e()
        writer.j0("legalConsents")
        l3.c_2.b(EnforcementTypeAdapter, false).let { listAdapter ->
            writer.g()
            for (v in value.legalConsents) listAdapter.b(writer, customScalarAdapters, v)
            writer.e()
        }
    }
}
