// Stand-in for the app's backend, which can't be had here: the GraphQL side. Builds the
// executable schema from schema.graphqls and answers each root field from the Backend's state.
// Objects are maps carrying "__typename" (which also resolves unions and interfaces); a map
// value that is a Field is computed when selected.
package stubs.backend

import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherExceptionHandlerResult
import java.util.concurrent.CompletableFuture
import graphql.language.IntValue
import graphql.language.StringValue
import graphql.language.FloatValue
import graphql.schema.Coercing
import graphql.schema.CoercingParseValueException
import graphql.schema.DataFetcher
import graphql.schema.DataFetcherFactories
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLCodeRegistry
import graphql.schema.GraphQLObjectType
import graphql.schema.GraphQLScalarType
import graphql.schema.TypeResolver
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.TypeRuntimeWiring
import graphql.language.InterfaceTypeDefinition
import graphql.language.UnionTypeDefinition
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.cos
import kotlin.math.sin

fun interface Field { fun get(env: DataFetchingEnvironment): Any? }

private fun obj(type: String, vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf("__typename" to type, *pairs)

private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC)

@Suppress("DEPRECATION")
private fun scalar(name: String, out: (Any) -> Any?, input: (Any) -> Any?) = GraphQLScalarType.newScalar().name(name).coercing(
    object : Coercing<Any, Any> {
        override fun serialize(v: Any): Any = out(v) ?: v
        override fun parseValue(v: Any): Any = input(v) ?: throw CoercingParseValueException("Not a valid $name: $v")
        override fun parseLiteral(v: Any): Any = input(when (v) {
            is StringValue -> v.value; is IntValue -> v.value.toInt(); is FloatValue -> v.value.toDouble(); else -> v
        }) ?: throw CoercingParseValueException("Not a valid $name: $v")
    }).build()

class Resolvers(private val b: Backend) {
    private fun DataFetchingEnvironment.s(name: String): String = getArgument<Any?>(name)?.toString() ?: throw GraphQLFault("Argument $name is missing.")
    private fun rider(env: DataFetchingEnvironment): RiderState? = env.graphQlContext.get<RiderState?>("rider")
    private fun auth(env: DataFetchingEnvironment): RiderState = rider(env) ?: throw GraphQLFault("Not logged in: send Authorization: Bearer <jwt>.", "UNAUTHENTICATED")
    private fun systemId(env: DataFetchingEnvironment): String? = env.getArgument<String>("systemId") ?: env.graphQlContext.get<String?>("systemId")
    private fun sys(env: DataFetchingEnvironment) = b.system(systemId(env)) ?: throw GraphQLFault("No system ${systemId(env)}.", "NOT_FOUND")
    @Suppress("UNCHECKED_CAST") private fun map(v: Any?) = v as Map<String, Any?>?
    @Suppress("UNCHECKED_CAST") private fun list(v: Any?) = (v as List<Any?>?).orEmpty()
    private fun loc(v: Any?): LatLon? = map(map(v)?.get("coordinate"))?.let { c ->
        val lat = (c["lat"] as Number?)?.toDouble(); val lng = (c["lng"] as Number?)?.toDouble()
        if (lat != null && lng != null) LatLon(lat, lng) else null
    }
    private fun consents(v: Any?) = list(v).map { map(it)!! }.map { Consent(it["type"] as String, it["enforcement"] as String, it["accepted"] as Boolean?) }
    private fun error(type: String, code: String, message: String) = obj(type, "errorCode" to code, "message" to message)

    // ------------------------------------------------------------ views
    private fun latLng(p: LatLon) = obj("LatLng", "lat" to p.lat, "lng" to p.lng)
    private fun circle(p: LatLon, metres: Double) = (0 until 8).map { i ->
        val a = Math.PI * 2 * i / 8
        latLng(LatLon(p.lat + metres / 111_320.0 * sin(a), p.lng + metres / (111_320.0 * cos(Math.toRadians(p.lat))) * cos(a)))
    }

    private fun vehicle(v: VehicleState) = obj("Vehicle", "id" to v.id, "name" to v.name, "number" to v.number,
        "category" to v.category, "virtuallyCapable" to v.virtuallyCapable, "available" to Field { b.available(v, rider(it)?.id) },
        "batteryCharge" to v.battery, "lockVisual" to v.lockVisual, "currentRange" to v.maxRange?.let { m -> (v.battery ?: 0) * m / 100 },
        "maxRange" to v.maxRange, "location" to obj("VehicleLocation", "location" to latLng(v.at)))

    private fun counts(vs: List<VehicleState>) = vs.groupBy { it.category }.map { (c, l) -> obj("VehicleCategoryCount", "category" to c, "count" to l.size) }

    private fun station(st: StationState) = obj("DockGroup", "id" to st.id, "enabled" to st.enabled, "state" to st.state,
        "title" to st.title, "subTitle" to st.subTitle, "coord" to latLng(st.at), "requestFences" to circle(st.at, 40.0),
        "lockFences" to circle(st.at, 25.0), "type" to st.type, "operationsManagesCapacity" to false,
        "availabilityInfo" to Field { env ->
            val here = b.vehiclesAt(st); val (ok, not) = here.partition { b.available(it, rider(env)?.id) }
            obj("DockGroupAvailability", "totalNumberOfDocks" to st.docks.size + st.virtualCapacity,
                "availableDocks" to b.freeDocks(st) + b.freeVirtualDocks(st), "availableVirtualDocks" to b.freeVirtualDocks(st),
                "availablePhysicalDocks" to b.freeDocks(st), "availableVehicles" to ok.size, "brokenDocks" to 0,
                "brokenVehicles" to not.count { (it.battery ?: 100) <= 10 }, "virtualOverflowAllowed" to (st.type != "physical"),
                "availableVehicleCategories" to counts(ok), "unavailableVehicleCategories" to counts(not))
        })

    private fun partner(id: String) = obj("Partner", "id" to id, "name" to if (id == "milan_atm") "Transit card (Milan)" else "Housing co-op member")

    private fun product(p: ProductState) = obj("Product", "id" to p.id, "name" to p.name, "descriptionText" to p.description,
        "price" to p.price, "validFrom" to null, "validTo" to null, "durationMethod" to p.durationMethod, "durationMins" to p.durationMins,
        "purchasable" to p.purchasable, "renewOptMethod" to p.renewOptMethod,
        "partners" to b.system(p.systemId)?.partners.orEmpty().map(::partner),
        "connectionPriceMatrixes" to listOf("bike", "ebike").map { c ->
            obj("ConnectionPriceMatrix", "type" to "TRIP", "vehicleCategory" to c, "priceMatrix" to obj("PriceMatrix", "lastStepInfinite" to true,
                "matrix" to p.tripMatrix.map { obj("PriceMatrixItem", "type" to it.type, "price" to it.price, "quantity" to it.quantity, "minutes" to it.minutes) }))
        } + listOf("bike", "ebike").map { c ->
            // a reservation is held free for its whole hold time
            obj("ConnectionPriceMatrix", "type" to "RESERVATION", "vehicleCategory" to c, "priceMatrix" to obj("PriceMatrix", "lastStepInfinite" to false,
                "matrix" to listOf(obj("PriceMatrixItem", "type" to "PERIOD", "price" to 0.0, "quantity" to 1, "minutes" to b.reservationHoldMinutes))))
        },
        "freeFloatingDockingFeeAmount" to p.freeFloatingDockingFeeAmount, "freeMinutesPerDay" to p.freeMinutesPerDay)

    private fun subscription(s: SubscriptionState) = obj("ProductSubscription", "id" to s.id, "systemId" to s.systemId,
        "state" to s.state, "validFrom" to s.validFrom, "validTo" to s.validTo, "product" to b.products[s.productId]?.let(::product))

    private fun order(o: OrderState): Map<String, Any?> {
        val discount = if (o.discountCode != null || o.discountPartner != null) obj("Discount",
            "discountAmount" to obj(if (o.discountRelative) "RelativeDiscountAmount" else "AbsoluteDiscountAmount", "amount" to o.discountValue),
            "totalAmountDiscounted" to o.discountAmount, "code" to o.discountCode, "partner" to o.discountPartner?.let(::partner)) else null
        return obj("Order", "id" to o.id, "token" to o.token, "amount" to o.amount, "type" to o.type,
            "status" to o.status, "completedAt" to o.completedAt, "availablePaymentMethods" to b.paymentMethods, "discount" to discount,
            // The order's discount is given on its subscription line.
            "orderLines" to o.lines.map { obj("OrderLine", "totalAmount" to it.amount, "title" to it.title, "type" to it.type,
                "discount" to discount?.takeIf { _ -> it.type == "SUBSCRIPTION" }) })
    }

    private fun invoice(i: InvoiceState) = obj(i.kind, "id" to i.id, "token" to i.token, "status" to i.status, "periodStart" to i.periodStart,
        "total" to i.total, "paidAt" to i.paidAt, "payable" to (i.status == "OPEN"), "periodEnd" to i.periodEnd, "totalLimit" to i.total,
        "items" to emptyList<Any>(), "description" to i.description)

    private fun reservation(r: ReservationState) = obj("VehicleReservation", "id" to r.id, "vehicle" to b.vehicles[r.vehicleId]?.let(::vehicle),
        "dockGroupId" to r.dockGroupId, "createdAt" to r.createdAt, "expiresAt" to r.expiresAt, "cancelledAt" to r.cancelledAt, "completedAt" to r.completedAt)

    private fun place(stationId: String?, at: LatLon?) = obj("TripLocation", "address" to
        (stationId?.let { b.stations[it]?.title } ?: at?.let { "%.5f, %.5f".format(java.util.Locale.ROOT, it.lat, it.lng) }))

    private fun dock(stationId: String?, number: Int?) = stationId?.let { b.stations[it] }?.let {
        obj("Dock", "number" to number, "type" to if (number != null) "physical" else "virtual", "dockGroup" to station(it))
    }

    private fun trip(t: TripState) = obj("Trip", "id" to t.id, "startedAt" to t.startedAt, "endedAt" to t.endedAt,
        "state" to Field { b.tripState(t) }, "userVehicleState" to Field { b.vehicleStatus(t) }, "duration" to Field { b.durationSeconds(t).toInt() },
        "distance" to Field { t.startAt?.let { s -> b.metres(s, t.endAt ?: b.vehicles[t.vehicleId]!!.at).toInt() } },
        "startDock" to dock(t.startStationId, t.startDockNumber),
        "endDock" to t.endStationId?.let { id -> dock(id, b.stations[id]?.docks?.firstOrNull { it.vehicleId == t.vehicleId }?.number) },
        "startLocation" to place(t.startStationId, t.startAt), "endLocation" to t.endedAt?.let { place(t.endStationId, t.endAt) },
        "vehicle" to b.vehicles[t.vehicleId]?.let(::vehicle), "subscription" to b.subscriptions[t.subscriptionId]?.let(::subscription),
        "freePeriodMins" to (b.subscriptions[t.subscriptionId]?.productId?.let { b.products[it] }?.tripMatrix
            ?.firstOrNull { it.type == "PERIOD" && it.price == 0.0 }?.minutes ?: 0),
        "paymentDocument" to Field { t.orderId?.let { b.orders[it] }?.let(::order) },
        "rentalDetails" to Field { obj("RentalDetails", "totalCostIncurred" to b.tripCost(t), "duration" to b.durationSeconds(t).toInt(),
            "tripAdditionalMinutesPeriodCount" to t.extraMinutes.size, "tripAdditionalMinutesSettings" to obj("TripAdditionalMinutesSettings",
                "enabled" to true, "maxTripAdditionaMinutesPeriodCount" to 2, "tripAdditionalMinutesPeriod" to 15, "timeToRequestAdditionalMinutes" to 5)) },
        "lastTripAdditionalMinutes" to t.extraMinutes.lastOrNull()?.let { obj("TripAdditionalMinutes", "createdAt" to it.first, "value" to it.second) },
        "userRating" to t.rating)

    private fun <T> page(all: List<T>, env: DataFetchingEnvironment, createdAt: (T) -> Instant, type: String, view: (T) -> Any?): Map<String, Any?> {
        val p = map(env.getArgument("pagination")); val order = map(env.getArgument("order"))
        val sorted = if ((order?.get("orderDirection") as String?)?.uppercase() == "ASC") all.sortedBy(createdAt) else all.sortedByDescending(createdAt)
        val offset = (p?.get("offset") as Int?) ?: 0; val limit = (p?.get("limit") as Int?) ?: 20
        return obj(type, "paginationInfo" to obj("PaginationInfo", "hasNextPage" to (sorted.size > offset + limit)),
            "rows" to sorted.drop(offset).take(limit).map(view))
    }

    private fun consent(r: RiderState, type: String) = r.consents[type]?.accepted == true

    fun user(r: RiderState): Map<String, Any?> = obj("User", "id" to r.id, "name" to r.name, "email" to r.email,
        "emailConfirmed" to r.emailConfirmed, "gender" to r.gender, "birthYear" to r.birthYear, "phoneNumber" to r.phoneNumber,
        "postalCode" to r.postalCode, "superpowers" to false, "agreedToTerms" to consent(r, "terms_of_use_and_privacy_policy"),
        "agreedToRegistrationAgreementWithdrawal" to consent(r, "registration_agreement_withdrawal"),
        "agreedToSubscriptionAgreementWithdrawal" to consent(r, "subscription_agreement_withdrawal"),
        "requiresAddingPaymentCard" to (r.card == null),
        "penaltyStatus" to listOf("NO_PENALTIES", "WARNING", "SEVERE_WARNING", "BLOCKED")[r.penaltyPoints.coerceIn(0, 3)],
        "penaltyCount" to r.penaltyPoints, "remainingGiveaways" to r.partnerAccounts.filter { it.partnerId == "obos" }
            .flatMap { it.remainingGiveaways }.map { obj("Giveaway", "id" to it) },
        "isObosMember" to r.partnerAccounts.any { it.partnerId == "obos" },
        "currentSubscription" to Field { b.activeSubscription(r)?.let(::subscription) },
        "paymentMethod" to r.card?.let { c -> obj("Card", "displayBrand" to c.brand, "last4" to c.last4, "expiresAt" to c.expiresAt,
            "expired" to (YearMonth.parse(c.expiresAt, cardExpiry) < YearMonth.from(b.now().atZone(ZoneOffset.UTC))), "removable" to true) },
        "agreedToReceiveEmail" to r.agreedToReceiveEmail, "agreedToReceiveExternalPromotions" to r.agreedToReceiveExternalPromotions,
        "agreedToSendDataToThirdParties" to (r.agreedToSendDataToThirdParties ?: r.consents["send_data_to_third_parties"]?.accepted),
        "productRenewals" to Field {
            b.subscriptions.values.filter { it.riderId == r.id && it.state == "activated" && it.autoRenew }.mapNotNull { s ->
                b.products[s.productId]?.let { obj("ProductRenewalScheduled", "product" to product(it), "scheduledAt" to s.validTo) }
            }
        },
        "partnerAccounts" to r.partnerAccounts.filter { it.partnerId == "milan_atm" }.map {
            obj("MilanATMCard", "partnerId" to it.partnerId, "identificationNumber" to it.identificationNumber,
                "serialNumber" to it.serialNumber, "isValid" to true)
        },
        "hasUnpaidOrders" to Field { b.unpaidOrders(r).isNotEmpty() },
        "hasUnpaidInvoices" to Field { b.invoices.values.any { it.riderId == r.id && it.status == "OPEN" } },
        "hasMissingVehicle" to false, "enabledPushNotifications" to r.enabledPushNotifications,
        "deletionRequest" to r.deletionRequestedAt?.let { obj("DeletionRequest", "requestedAt" to it, "requestedBy" to "user") },
        "canAddAtmCard" to ("milan_atm" in b.system(null)!!.partners && r.partnerAccounts.none { it.partnerId == "milan_atm" }),
        "currentVehicleReservation" to Field { b.activeReservation(r)?.let(::reservation) },
        "freeMinutesPerDay" to Field {
            b.activeSubscription(r)?.let { b.products[it.productId]?.freeMinutesPerDay }?.let { total ->
                val today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC)
                val used = b.trips.values.filter { it.riderId == r.id && it.startedAt >= today }.sumOf { b.durationSeconds(it) / 60 }.toInt()
                obj("FreeMinutesUsage", "used" to minOf(used, total), "total" to total)
            }
        },
        "wallet" to obj("UserWallet", "enabled" to r.walletEnabled, "balance" to r.walletBalance, "currency" to b.system(null)!!.currency),
        "currentTrip" to Field { b.ongoingTrip(r)?.let(::trip) },
        "paginatedWalletTransactions" to Field { env ->
            val types = list(map(env.getArgument("filters"))?.get("types")).map { it.toString().uppercase() }
            page(b.walletTransactions.filter { it.riderId == r.id && (types.isEmpty() || it.type in types) }, env, { it.createdAt }, "PaginatedWalletTransactions") {
                obj("WalletTransaction", "id" to it.id, "createdAt" to it.createdAt, "amount" to it.amount, "currency" to b.system(null)!!.currency,
                    "type" to it.type, "order" to it.orderId?.let { o -> b.orders[o] }?.let(::order))
            }
        },
        "paginatedInvoices" to Field { env -> page(b.invoices.values.filter { it.riderId == r.id }, env, { it.periodStart }, "PaginatedInvoices", ::invoice) },
        "paginatedOrders" to Field { env -> page(b.orders.values.filter { it.riderId == r.id }, env, { it.createdAt }, "PaginatedOrders", ::order) })

    /** Today's opening hours in the city's zone, as the app reads them: the times of day of two instants, the close after the open. */
    private fun openingHours(s: SystemState): Map<String, Any?> {
        val today = LocalDate.now(ZoneId.of(s.timezone))
        val opens = today.atTime(s.opensAt).atZone(ZoneId.of(s.timezone))
        val closes = (if (s.closesAt < s.opensAt) today.plusDays(1) else today).atTime(s.closesAt).atZone(ZoneId.of(s.timezone))
        return obj("DateRange", "startDate" to opens.toInstant(), "endDate" to closes.toInstant())
    }

    private fun system(s: SystemState): Map<String, Any?> {
        return obj("System", "id" to s.id, "name" to s.name, "type" to "BIKESHARING", "cityName" to s.cityName, "currency" to s.currency,
            "webUrl" to b.baseUrl, "inSeason" to s.inSeason, "insideOpeningHours" to b.insideOpeningHours(s), "closedReason" to b.closedReason(s),
            "operator" to s.operator, "registrationEnabled" to true, "userEmailConfirmationRequired" to false,
            "parsedContactNumber" to s.contactNumber?.let { obj("ParsedPhoneNumber", "formattedNumber" to it) }, "contactEmail" to s.contactEmail,
            "coords" to s.boundary.map(::latLng), "sponsor" to null, "paymentProvider" to obj("PaymentProviderStripe", "name" to "billing-stand-in"),
            "workingHours" to openingHours(s),
            "timezone" to s.timezone, "partners" to s.partners.map(::partner), "suspendDebtorEnabled" to false,
            "configuration" to obj("SystemConfiguration", "showAgreedToSendDataToThirdPartiesCheckbox" to true),
            "hasVirtualCapabilityPreference" to true, "registrationFeeEnabled" to (s.registrationFeeAmount > 0),
            "registrationFeeAmount" to s.registrationFeeAmount, "walletEnablement" to s.walletEnablement, "walletMinBalance" to s.walletMinBalance,
            "availablePaymentMethods" to b.paymentMethods,
            "legalConsents" to listOf(obj("LegalConsentRequirement", "enforcement" to "required", "type" to "terms_of_use_and_privacy_policy"),
                obj("LegalConsentRequirement", "enforcement" to "optional", "type" to "send_data_to_third_parties")))
    }

    private fun startResult(r: Backend.StartResult) = when (r) {
        is Backend.StartResult.Ok -> trip(r.trip)
        is Backend.StartResult.Error -> linkedMapOf<String, Any?>("__typename" to r.typename, "errorCode" to r.code).apply { putAll(r.extra) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun pairError(v: Any?, type: String, codeKey: String = "errorCode") = (v as Pair<String, String>).let { obj(type, codeKey to it.first, "message" to it.second) }

    private fun charge(o: OrderState?, env: DataFetchingEnvironment): Map<String, Any?> {
        val r = auth(env)
        if (o == null) return error("PaymentIntentError", "ERR_NOT_FOUND", "No such order.")
        env.getArgument<Boolean?>("autoRenewProduct")?.let { o.autoRenew = it }
        return when {
            o.status == "COMPLETED" && o.type == "SUBSCRIPTION" -> b.subscriptions.values.lastOrNull { it.riderId == r.id && it.productId == o.productId }
                ?.let { obj("ChargeCompletedSubscription", "subscription" to subscription(it)) } ?: obj("ChargeCompleted", "completedAt" to o.completedAt)
            o.status == "COMPLETED" -> obj("ChargeCompleted", "completedAt" to o.completedAt)
            r.card == null -> error("PaymentIntentError", "ERR_NO_PAYMENT_METHOD", "No card is stored; add one first.")
            else -> obj("ConfirmationSessionStripe", "redirectUrl" to "${b.baseUrl}/billing/confirm/${o.token}")
        }
    }

    // ------------------------------------------------------------ root fields
    private val query: Map<String, Field> = mapOf(
        "areas" to Field { env -> b.areas.filter { it.systemId == (env.graphQlContext.get<String?>("systemId") ?: b.defaultSystemId) }.map { a ->
            obj("Area", "id" to a.id, "fillColour" to "#33FF8800", "strokeColour" to "#FFFF8800", "polygon" to a.polygon.map(::latLng),
                "configurations" to listOf(obj("AreaTripEnd", "type" to "ILLEGAL_DOCKING", "price" to a.fee, "graceSeconds" to a.graceSeconds,
                    "exceptDockGroups" to true, "replacesFreeFloatingDockingFee" to true, "schedules" to listOf(obj("TimeSchedule",
                        "startTime" to "00:00:00", "endTime" to "23:59:59", "allHours" to true, "startDate" to null, "endDate" to null,
                        "daysOfWeek" to (1..7).toList())))))
        } },
        "checkPaymentCompletion" to Field { env ->
            val token = env.getArgument<String>("token")
            val status = if (env.getArgument<String>("type") == "invoice") b.invoices.values.firstOrNull { it.token == token }?.let { if (it.status == "PAID") "COMPLETED" else "PENDING_PAYMENT" }
                else b.orders.values.firstOrNull { it.token == token }?.status
            when (status) {
                null -> throw GraphQLFault("No payment document with token $token.", "NOT_FOUND")
                "COMPLETED", "PAID" -> obj("AsyncProcessCompleted", "completedAt" to (b.orders.values.firstOrNull { it.token == token }?.completedAt ?: b.now()))
                "PAYMENT_FAILED" -> obj("AsyncProcessFailed", "paymentFailureReason" to "PROCESSING_ERROR")
                else -> obj("AsyncProcessCompletionPending", "checkAfterMilliseconds" to 2000)
            }
        },
        "currentUser" to Field { env -> rider(env)?.let(::user) },
        "damageReportTypes" to Field { env ->
            val v = b.vehicles[env.s("vehicleId")] ?: return@Field null
            b.damageTypes.filter { (id, _) -> id != "battery" || v.category != "bike" }.map { (id, n) -> obj("DamageReportType", "id" to id, "localizedName" to n) }
        },
        "dockGroups" to Field { env -> val s = sys(env); b.stations.values.filter { it.systemId == s.id && (it.state == "ACTIVE" || env.getArgument<Boolean>("superpowers") == true) }.map(::station) },
        "dockGroupVehicles" to Field { env ->
            val st = b.stations[env.s("dockGroupId")] ?: return@Field null
            val near = loc(env.getArgument("near"))
            b.vehiclesAt(st).sortedBy { v -> near?.let { b.metres(it, v.at) } ?: 0.0 }.map(::vehicle)
        },
        "featureToggles" to Field { env -> obj("FeatureToggles", *sys(env).featureToggles.map { it.key to it.value }.toTypedArray()) },
        "freeFloatingVehicles" to Field { env -> val s = sys(env)
            if (s.featureToggles["freeFloatingEnabled"] != true) emptyList() else
                b.vehicles.values.filter { it.systemId == s.id && it.stationId == null && it.tripId == null }.map(::vehicle) },
        "intercomSettings" to Field { env -> env.getArgument<String?>("userId")?.let { mapOf("userId" to it, "userHash" to b.intercomUserHash(it)) } },
        "personalSummary" to Field { env -> val r = auth(env)
            val done = b.trips.values.filter { it.riderId == r.id && it.endedAt != null }
            obj("PersonalSummary", "numberOfTrips" to done.size, "stationsVisited" to done.flatMap { listOfNotNull(it.startStationId, it.endStationId) }.toSet().size) },
        "product" to Field { env -> b.products[env.s("id")]?.let(::product) },
        // The system's products that can be bought now.
        "products" to Field { env -> val s = sys(env); b.products.values.filter { it.systemId == s.id && it.purchasable }.map(::product) },
        // Asked before sign-in too (with the system metadata): with no rider, no email is given yet.
        "requiredUserInputFields" to Field { env -> obj("RequiredUserInputFields", "email" to (rider(env)?.email == null)) },
        "suggestedDockGroups" to Field { env -> val r = auth(env)
            b.trips.values.filter { it.riderId == r.id }.flatMap { listOfNotNull(it.startStationId, it.endStationId) }
                .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(3).mapNotNull { b.stations[it.key] }.map(::station) },
        "system" to Field { env -> b.system(env.s("systemId"))?.let(::system) },
        "trip" to Field { env -> b.trips[env.s("id")]?.takeIf { it.riderId == auth(env).id }?.let(::trip) },
        "trips" to Field { env -> val r = auth(env); val o = map(env.getArgument("options"))
            val perPage = (o?.get("perPage") as Int?) ?: 20; val pageNo = maxOf(1, (o?.get("page") as Int?) ?: 1)
            val all = b.trips.values.filter { it.riderId == r.id && it.endedAt != null }
            val sorted = if ((o?.get("order") as String?)?.uppercase() == "ASC") all.sortedBy { it.startedAt } else all.sortedByDescending { it.startedAt }
            sorted.drop((pageNo - 1) * perPage).take(perPage).map(::trip) },
        "validateValueCode" to Field { env -> b.products[b.valueCode(env.s("valueCode")).productId]?.let(::product) },
        "vehicleByQrCode" to Field { env -> b.vehicleByQr(env.s("qrCode"))?.let(::vehicle) },
        "virtuallyCapableVehicleCount" to Field { env ->
            val st = b.stations[env.s("dockGroupId")] ?: return@Field 0
            b.vehiclesAt(st).count { it.virtuallyCapable && it.category == env.s("vehicleCategory") && b.available(it, rider(env)?.id) } },
    )

    private val mutation: Map<String, Field> = mapOf(
        "applyDiscountCode" to Field { env -> b.applyDiscountCode(auth(env), env.s("orderId"), env.s("code")).let {
            if (it is OrderState) order(it) else pairError(it, "DiscountCodeError") } },
        "applyPartnerDiscount" to Field { env -> val m = map(env.getArgument("milanATMInput"))
            b.applyPartnerDiscount(auth(env), env.s("orderId"), env.s("partnerId"), m?.get("identificationNumber") as Int?,
                m?.get("serialNumber") as String?, m?.get("fiscalCode") as String?).let { if (it is OrderState) order(it) else pairError(it, "PartnerDiscountError") } },
        "attachPartnerAccount" to Field { env -> val m = map(env.getArgument("milanATMInput"))
            b.attachPartnerAccount(auth(env), env.s("partnerId"), m?.get("identificationNumber") as Int?, m?.get("serialNumber") as String?,
                m?.get("fiscalCode") as String?).let {
                if (it is PartnerAccountState) obj("MilanATMCard", "partnerId" to it.partnerId, "identificationNumber" to it.identificationNumber,
                    "serialNumber" to it.serialNumber, "isValid" to true) else pairError(it, "AttachPartnerAccountError") } },
        "cancelUserDeletion" to Field { env -> auth(env).also { it.deletionRequestedAt = null }.let(::user) },
        "cancelVehicleReservation" to Field { env -> b.cancelReservation(auth(env), env.s("reservationId")) },
        "confirmEmail" to Field { env -> user(b.confirmEmail(env.s("token"))) },
        "createPhoneVerification" to Field { env -> val input = map(env.getArgument("input"))!!
            when (val v = b.createPhoneVerification(input["phoneNumber"] as String, input["mode"] as String, consents(input["legalConsents"]), rider(env))) {
                is Backend.VerificationResult.Started -> obj("PhoneVerification", "sid" to v.v.sid, "to" to v.v.phoneNumber)
                is Backend.VerificationResult.RateLimited -> obj("PhoneVerificationRateLimit", "message" to v.message, "ttl" to v.ttl)
                is Backend.VerificationResult.Failed -> error("PhoneVerificationError", v.code, v.message)
                else -> null
            } },
        "detachPartnerAccount" to Field { env -> val id = env.s("partnerId")
            b.detachPartnerAccount(auth(env), id)?.let { pairError(it, "DetachPartnerAccountError") } ?: obj("PartnerAccountDetached", "partnerId" to id) },
        "disableSubscription" to Field { env -> val r = auth(env)
            val s = b.subscriptions[env.s("subscriptionId")]?.takeIf { it.riderId == r.id } ?: throw GraphQLFault("No such subscription.", "NOT_FOUND")
            s.state = "disabled"; s.autoRenew = false; subscription(s) },
        "endTrip" to Field { env -> trip(b.endTrip(auth(env), env.s("id"), env.s("dockGroupId"), loc(env.getArgument("location")))) },
        "endTripAtLocation" to Field { env -> when (val v = b.endTripAtLocation(auth(env), env.s("id"), loc(env.getArgument("location")))) {
            is TripState -> trip(v); is String -> obj("TripUnknownError", "message" to v)
            else -> obj("TripStationAvailabilityError", "errorCode" to (v as Pair<*, *>).first) } },
        "logOutFromApp" to Field { env -> b.logout(env.graphQlContext.get<String?>("jwt")) },
        "pauseTrip" to Field { env -> trip(b.pauseTrip(auth(env), env.s("id"))) },
        "resumeTrip" to Field { env -> trip(b.resumeTrip(auth(env), env.s("id"))) },
        "payInvoiceCharge" to Field { env -> val r = auth(env)
            val i = b.invoices[env.s("invoiceId")]?.takeIf { it.riderId == r.id }
            when {
                i == null -> error("PaymentIntentError", "ERR_NOT_FOUND", "No such invoice.")
                i.status == "PAID" -> obj("ChargeCompleted", "completedAt" to i.paidAt)
                r.card == null -> error("PaymentIntentError", "ERR_NO_PAYMENT_METHOD", "No card is stored; add one first.")
                else -> obj("ConfirmationSessionStripe", "redirectUrl" to "${b.baseUrl}/billing/confirm/${i.token}")
            } },
        "payOrderCharge" to Field { env -> charge(b.orders[env.s("orderId")]?.takeIf { it.riderId == auth(env).id }, env) },
        "payOrderCheckout" to Field { env -> val o = b.ownOrder(auth(env), env.s("orderId"))
            env.getArgument<Boolean?>("autoRenewProduct")?.let { o.autoRenew = it }
            obj("CheckoutSessionStripe", "redirectUrl" to b.checkoutUrl(o)) },
        "payoffUnpaidOrders" to Field { env -> b.unpaidOrders(auth(env)).map(::order) },
        "placeSubscriptionOrder" to Field { env -> b.placeSubscriptionOrder(auth(env), env.s("productId")).let {
            if (it is OrderState) order(it) else pairError(it, "SubscriptionOrderError") } },
        "placeWalletDepositOrder" to Field { env -> b.placeWalletDepositOrder(auth(env), (env.getArgument<Any>("amount") as Number).toDouble()).let {
            if (it is OrderState) order(it) else (it as Pair<*, *>).let { e -> obj("WalletDepositOrderError", "message" to e.first, "description" to e.second) } } },
        "rateTrip" to Field { env -> trip(b.rateTrip(auth(env), env.s("id"), env.getArgument<Int?>("rating"))) },
        "redeemValueCodeExisitingUser" to Field { env -> val r = auth(env)
            map(env.getArgument("signupConsent"))?.let { c -> (c["info"] as Boolean?)?.let { r.agreedToReceiveEmail = it } }
            obj("RedeemValueCodePayload", "user" to user(b.redeemValueCode(r, env.s("valueCode")))) },
        "removePaymentMethod" to Field { env -> val r = auth(env)
            when {
                r.card == null -> error("PaymentMethodError", "ERR_NO_PAYMENT_METHOD", "No card is stored.")
                b.ongoingTrip(r) != null || b.unpaidOrders(r).isNotEmpty() -> error("PaymentMethodError", "ERR_PAYMENT", "The card can't be removed while a trip or payment is open.")
                else -> { r.card = null; obj("ObjectDeleted", "id" to "card-${r.id}") }
            } },
        "replacePaymentMethod" to Field { env -> obj("SetupSessionStripe", "redirectUrl" to "${b.baseUrl}/billing/setup/${auth(env).id}") },
        "reportDamage" to Field { env -> val i = map(env.getArgument("input"))!!
            b.reportDamage(rider(env), i["vehicleId"] as String, i["tripId"] as String?, list(i["damageTypeIds"]).map { it.toString() }, i["comment"] as String?) },
        "requestEmailConfirmation" to Field { env -> b.requestEmailConfirmation(auth(env), env.s("email")) },
        "requestTripAdditionalMinutes" to Field { env -> b.requestExtraMinutes(auth(env), env.s("tripId"), env.s("dockGroupId")).let {
            val p = it as Pair<*, *>
            if (p.first is Instant) obj("TripAdditionalMinutes", "createdAt" to p.first, "value" to p.second) else pairError(p, "TripAdditionalMinutesError", "code") } },
        "requestUserDeletion" to Field { env -> auth(env).also { if (it.deletionRequestedAt == null) it.deletionRequestedAt = b.now() }.let(::user) },
        "reserveVehicle" to Field { env -> when (val v = b.reserveVehicle(auth(env), env.s("vehicleId"), env.s("subscriptionId"))) {
            is Backend.ReserveResult.Ok -> reservation(v.reservation)
            is Backend.ReserveResult.VehicleUnavailable -> obj("TripVehicleAvailabilityError", "errorCode" to v.code, "vehicleId" to env.s("vehicleId"))
            is Backend.ReserveResult.Limit -> obj("ReservationLimitError", "errorCode" to v.code, "maxReservationCount" to v.max)
            is Backend.ReserveResult.Timing -> obj("ReservationTimingError", "errorCode" to "RESERVATION_COOLOFF_PERIOD", "coolOffExpiresAt" to v.until)
        } },
        "revokeDiscountCode" to Field { env -> order(b.revokeDiscountCode(auth(env), env.s("orderId"))) },
        "startTripWithStation" to Field { env -> val i = map(env.getArgument("input"))!!
            startResult(b.startTripWithStation(auth(env), i["subscriptionId"] as String, i["dockGroupId"] as String, i["vehicleCategory"] as String,
                i["preferVirtuallyCapable"] as Boolean?, loc(i["location"]))) },
        "startTripWithVehicle" to Field { env -> val i = map(env.getArgument("input"))!!
            startResult(b.startTripWithVehicle(auth(env), i["subscriptionId"] as String, i["vehicleId"] as String, loc(i["location"]))) },
        "updateCurrentUser" to Field { env -> val r = auth(env); val i = map(env.getArgument("input")).orEmpty()
            if ("email" in i && i["email"] != r.email) { r.email = i["email"] as String?; r.emailConfirmed = false }
            if ("name" in i) r.name = i["name"] as String?
            if ("gender" in i) r.gender = i["gender"] as String?
            if ("birthYear" in i) r.birthYear = i["birthYear"] as String?
            if ("postalCode" in i) r.postalCode = i["postalCode"] as String?
            if ("address" in i) r.address = i["address"] as String?
            if ("preferredLanguageCode" in i) r.preferredLanguageCode = i["preferredLanguageCode"] as String?
            if ("enabledPushNotifications" in i) r.enabledPushNotifications = i["enabledPushNotifications"] as Boolean?
            if ("agreedToReceiveEmail" in i) r.agreedToReceiveEmail = i["agreedToReceiveEmail"] as Boolean?
            if ("agreedToReceiveExternalPromotions" in i) r.agreedToReceiveExternalPromotions = i["agreedToReceiveExternalPromotions"] as Boolean?
            if ("agreedToSendDataToThirdParties" in i) r.agreedToSendDataToThirdParties = i["agreedToSendDataToThirdParties"] as Boolean?
            (i["walletEnabled"] as Boolean?)?.let { r.walletEnabled = it }
            user(r) },
        "updateFCMToken" to Field { env -> auth(env).pushToken = env.s("token"); true },
        "updateLegalConsents" to Field { env -> val r = auth(env); consents(env.getArgument<Any?>("consents")).forEach { r.consents[it.type] = it }; user(r) },
        "updateProductRenewal" to Field { env -> val r = auth(env); val productId = env.getArgument<String>("productId")
            val s = b.subscriptions.values.lastOrNull { it.riderId == r.id && it.productId == productId && it.state == "activated" }
            when {
                s == null -> error("UpdateProductRenewalError", "ERR_NOT_FOUND", "No active subscription to $productId.")
                b.products[productId]?.renewOptMethod !in setOf("IN", "OUT") -> error("UpdateProductRenewalError", "ERR_NOT_PURCHASABLE", "Renewal of this product can't be changed.")
                else -> { s.autoRenew = env.getArgument<Boolean>("isEnabled") == true; user(r) }
            } },
        "verifyPhoneCodeAndAuthenticate" to Field { env -> val i = map(env.getArgument("input"))!!
            when (val v = b.verifyPhoneCode(i["twilioVerificationSid"] as String, i["code"] as String, consents(i["legalConsents"]))) {
                is Backend.VerificationResult.Authenticated -> obj("SuccessfulAuthentication", "jwt" to v.jwt, "user" to user(v.rider))
                is Backend.VerificationResult.Failed -> error("PhoneVerificationError", v.code, v.message)
                else -> null
            } },
    )

    val graphQL: GraphQL by lazy {
        val registry = SchemaParser().parse(schemaText())
        val byTypename = TypeResolver { env -> env.schema.getObjectType(map(env.getObject<Any>())!!["__typename"] as String) as GraphQLObjectType }
        val default = DataFetcher { env -> (env.getSource<Any>() as Map<*, *>)[env.field.name].let { if (it is Field) it.get(env) else it } }
        val wiring = RuntimeWiring.newRuntimeWiring()
            .codeRegistry(GraphQLCodeRegistry.newCodeRegistry().defaultDataFetcher(DataFetcherFactories.useDataFetcher(default)))
            .scalar(scalar("DateTime", { if (it is Instant) iso.format(it) else it.toString() }, { v -> (v as? String)?.takeIf { runCatching { java.time.OffsetDateTime.parse(it) }.isSuccess } }))
            .scalar(scalar("Money", { (it as Number).toDouble() }, { v -> (v as? Number)?.toDouble() ?: (v as? String)?.toDoubleOrNull() }))
            .scalar(scalar("PositiveInt", { it }, { v -> (v as? Number)?.toInt()?.takeIf { it > 0 } }))
            .scalar(scalar("JSON", { it }, { it }))
            .type(TypeRuntimeWiring.newTypeWiring("Query").dataFetchers(query.mapValues { (_, f) -> DataFetcher { f.get(it) } }))
            .type(TypeRuntimeWiring.newTypeWiring("Mutation").dataFetchers(mutation.mapValues { (_, f) -> DataFetcher { f.get(it) } }))
        registry.types().values.filter { it is UnionTypeDefinition || it is InterfaceTypeDefinition }
            .forEach { wiring.type(TypeRuntimeWiring.newTypeWiring(it.name).typeResolver(byTypename)) }
        GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(registry, wiring.build()))
            .defaultDataFetcherExceptionHandler { p ->
                val e = p.exception
                CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult(GraphqlErrorBuilder.newError(p.dataFetchingEnvironment)
                    .message(e.message ?: e.toString()).extensions(mapOf("code" to ((e as? GraphQLFault)?.code ?: "INTERNAL_SERVER_ERROR"))).build()).build())
            }.build()
    }

    fun context(jwt: String?, systemId: String?): Map<String, Any> =
        mapOf("jwt" to jwt, "systemId" to systemId, "rider" to b.riderForJwt(jwt)).filterValues { it != null }.mapValues { it.value!! }
}
