// Stand-in for the app's backend, which can't be had here: the in-memory state of one server
// (systems, areas, stations, vehicles, riders, verifications, sessions, products, orders,
// subscriptions, wallet, invoices, reservations, trips, damage reports, partner accounts, push
// tokens, client versions) and the rules that change it. Resolvers.kt turns it into GraphQL answers.
// Payments belong to a billing service: nothing is ever paid here unless a test calls markOrderPaid.
package stubs.backend

import no.talrebex.jalritia.model.SystemId
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sqrt
import kotlin.random.Random

class GraphQLFault(message: String, val code: String = "BAD_REQUEST") : RuntimeException(message)

data class LatLon(val lat: Double, val lng: Double)

class SystemState(
    val id: String, var name: String, var cityName: String, var currency: String, var timezone: String,
    var opensAt: LocalTime, var closesAt: LocalTime, var inSeason: Boolean = true,
    var maintenanceNotice: String? = null, val boundary: List<LatLon>,
    val featureToggles: MutableMap<String, Boolean>, var walletEnablement: String = "OPT_IN",
    var walletMinBalance: Double = 0.0, var registrationFeeAmount: Double = 0.0,
    val partners: MutableList<String> = mutableListOf("milan_atm"),
    var operator: String? = null, var contactNumber: String? = null, var contactEmail: String? = null,
)

class AreaState(val id: String, val systemId: String, val polygon: List<LatLon>, val fee: Double?, val graceSeconds: Int)

class DockState(val number: Int, var vehicleId: String? = null)

class StationState(
    val id: String, val systemId: String, var title: String, var subTitle: String?, val at: LatLon,
    val type: String, var state: String = "ACTIVE", var enabled: Boolean = true,
    val docks: MutableList<DockState> = mutableListOf(), var virtualCapacity: Int = 0,
)

class VehicleState(
    val id: String, val systemId: String, val number: String, val name: String, val category: String,
    var battery: Int?, val lockVisual: String, val qrCode: String, var virtuallyCapable: Boolean,
    var stationId: String? = null, var at: LatLon, var tripId: String? = null, val maxRange: Int? = null,
)

class Consent(val type: String, val enforcement: String, val accepted: Boolean?)

class PartnerAccountState(val partnerId: String, val identificationNumber: Int, val serialNumber: String, val fiscalCode: String,
    val remainingGiveaways: MutableList<String> = mutableListOf())

/** A card the billing service stored; [expiresAt] as the card reads it (MM/yy). */
class CardState(val brand: String, val last4: String, val expiresAt: String) { override fun toString() = "$brand $last4" }

val cardExpiry: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/yy")

class RiderState(
    val id: String, var phoneNumber: String, val createdAt: Instant,
    var name: String? = null, var email: String? = null, var emailConfirmed: Boolean = false,
    var gender: String? = null, var birthYear: String? = null, var postalCode: String? = null,
    var address: String? = null, var preferredLanguageCode: String? = null,
    var enabledPushNotifications: Boolean? = null, var agreedToReceiveEmail: Boolean? = null,
    var agreedToReceiveExternalPromotions: Boolean? = null, var agreedToSendDataToThirdParties: Boolean? = null,
    var walletEnabled: Boolean = false, var walletBalance: Double = 0.0,
    var card: CardState? = null, var penaltyPoints: Int = 0,
    val consents: MutableMap<String, Consent> = linkedMapOf(),
    val partnerAccounts: MutableList<PartnerAccountState> = mutableListOf(),
    var deletionRequestedAt: Instant? = null, var pushToken: String? = null,
)

class VerificationState(
    val sid: String, val phoneNumber: String, val mode: String, val code: String, val createdAt: Instant,
    val riderId: String?, val consents: List<Consent>, var attempts: Int = 0, var used: Boolean = false,
)

class PriceStep(val type: String, val price: Double, val quantity: Int, val minutes: Int)

class ProductState(
    val id: String, val systemId: String, val name: String, val description: String, val price: Double,
    val durationMethod: String, val durationMins: Int?, val purchasable: Boolean, val renewOptMethod: String,
    val tripMatrix: List<PriceStep>, val freeFloatingDockingFeeAmount: Double? = null, val freeMinutesPerDay: Int? = null,
)

class DiscountCodeState(val code: String, val relative: Boolean, val amount: Double, var usesLeft: Int, val expiresAt: Instant?)

class ValueCodeState(val productId: String, val expiresAt: Instant? = null, var usedBy: String? = null)

class OrderLineState(val type: String, val title: String, val amount: Double)

class OrderState(
    val id: String, val token: String, val riderId: String, val type: String, val createdAt: Instant,
    val lines: MutableList<OrderLineState>, val productId: String? = null,
    var status: String = "PENDING_PAYMENT", var completedAt: Instant? = null,
    var discountCode: String? = null, var discountPartner: String? = null, var discountAmount: Double = 0.0,
    var discountRelative: Boolean = false, var discountValue: Double = 0.0, var autoRenew: Boolean = false,
) {
    val baseAmount get() = lines.sumOf { it.amount }
    val amount get() = max(0.0, baseAmount - discountAmount)
}

class SubscriptionState(
    val id: String, val riderId: String, val systemId: String, val productId: String, var state: String,
    var validFrom: Instant?, var validTo: Instant?, var autoRenew: Boolean = false,
)

class WalletTransactionState(val id: String, val riderId: String, val createdAt: Instant, val amount: Double, val type: String, val orderId: String?)

class InvoiceState(
    val id: String, val token: String, val riderId: String, val kind: String, val periodStart: Instant,
    val periodEnd: Instant, val total: Double, val description: String, var status: String = "OPEN", var paidAt: Instant? = null,
)

class ReservationState(
    val id: String, val riderId: String, val vehicleId: String, val dockGroupId: String?, val createdAt: Instant,
    val expiresAt: Instant, var cancelledAt: Instant? = null, var completedAt: Instant? = null,
)

class TripState(
    val id: String, val riderId: String, val systemId: String, val subscriptionId: String, val vehicleId: String,
    val startedAt: Instant, val startStationId: String?, val startDockNumber: Int?, val startAt: LatLon?,
    var state: String = "ongoing", var endedAt: Instant? = null, var endStationId: String? = null,
    var endAt: LatLon? = null, var orderId: String? = null, var rating: Int? = null,
    var pausedAt: Instant? = null, var pausedSeconds: Long = 0, val extraMinutes: MutableList<Pair<Instant, Int>> = mutableListOf(),
)

class DamageReportState(val vehicleId: String, val tripId: String?, val typeIds: List<String>, val comment: String?, val riderId: String?, val at: Instant)

class ClientInfo(val versionCode: Int?, val versionName: String?, val platform: String?, val packageName: String?, val systemId: String?, val valid: Boolean)

/** One backend's state. Every answer the server gives is computed from this and the request. */
class Backend(var baseUrl: String = "http://127.0.0.1") {
    var now: () -> Instant = { Instant.now() }
    /** How long a started trip waits for the (absent) vehicle to report unlocked. */
    var unlockDelay: Duration = Duration.ofSeconds(2)
    /** The ways to pay that the systems and their orders offer (PaymentMethodType names). */
    var paymentMethods = listOf("CARD")
    private val random = Random(System.nanoTime())
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var seq = 1000

    val systems = linkedMapOf<String, SystemState>()
    val areas = mutableListOf<AreaState>()
    val stations = linkedMapOf<String, StationState>()
    val vehicles = linkedMapOf<String, VehicleState>()
    val riders = linkedMapOf<String, RiderState>()
    val verifications = linkedMapOf<String, VerificationState>()
    private val sms = linkedMapOf<String, MutableList<String>>()
    private val mails = linkedMapOf<String, MutableList<String>>()
    private val emailTokens = linkedMapOf<String, Pair<String, String>>()
    val sessions = linkedMapOf<String, String>()
    val products = linkedMapOf<String, ProductState>()
    val discountCodes = linkedMapOf<String, DiscountCodeState>()
    val valueCodes = linkedMapOf<String, ValueCodeState>()
    val orders = linkedMapOf<String, OrderState>()
    val subscriptions = linkedMapOf<String, SubscriptionState>()
    val walletTransactions = mutableListOf<WalletTransactionState>()
    val invoices = linkedMapOf<String, InvoiceState>()
    val reservations = linkedMapOf<String, ReservationState>()
    val trips = linkedMapOf<String, TripState>()
    val damageTypes = linkedMapOf("flat_tyre" to "Flat tyre", "brakes" to "Brakes", "chain" to "Chain",
        "lights" to "Lights", "battery" to "Battery", "other" to "Something else")
    val damageReports = mutableListOf<DamageReportState>()
    val pushAcks = mutableListOf<String>()
    val clientInfos = mutableListOf<ClientInfo>()
    /** Client versions below this code get `valid: false` (upgrade required). */
    var minSupportedVersionCode = 0
    val outdatedVersionNames = mutableSetOf<String>()
    /** Test hook: how long the server takes to answer a client-info call (a slow network). */
    @Volatile var clientInfoDelayMillis = 0L

    val defaultSystemId get() = systems.keys.first()

    fun nextId(prefix: String) = "$prefix-${++seq}"

    init { seed() }

    // ---------------------------------------------------------------- seed
    private fun seed() {
        // The app asks for its own default system until a rider picks another.
        val city = SystemId().value
        val boundary = listOf(LatLon(59.89, 10.69), LatLon(59.89, 10.82), LatLon(59.95, 10.82), LatLon(59.95, 10.69))
        systems[city] = SystemState(city, "Demo City Bikes", "Demo City", "PLN", "Europe/Oslo",
            LocalTime.MIN, LocalTime.MAX, boundary = boundary, operator = "Demo City Transit",
            contactNumber = "+47 22 33 44 55", contactEmail = "help@democitybikes.example", featureToggles = linkedMapOf(
                "pauseTripEnabled" to true, "shouldAskForPushPermissions" to true,
                "physicalDockGroupRequestVehicleEnabled" to true, "virtualDockGroupRequestVehicleEnabled" to true,
                "hybridDockGroupRequestVehicleEnabled" to true, "qrCodeScanEnabled" to true,
                "standaloneQrCodeScanEnabled" to true, "freeFloatingEnabled" to true,
                "vehicleReservationEnabled" to true, "showSystemBoundaryEnabled" to true))
        areas += AreaState("area-harbour", city,
            listOf(LatLon(59.905, 10.72), LatLon(59.905, 10.75), LatLon(59.915, 10.75), LatLon(59.915, 10.72)), 20.0, 120)
        fun station(id: String, title: String, sub: String, at: LatLon, type: String, docks: Int, virtualCapacity: Int = 0) =
            StationState(id, city, title, sub, at, type, docks = MutableList(docks) { DockState(it + 1) },
                virtualCapacity = virtualCapacity).also { stations[id] = it }
        val s1 = station("st1", "Central Square", "By the fountain", LatLon(59.9127, 10.7461), "physical", 6)
        val s2 = station("st2", "Harbour Front", "Next to the ferry", LatLon(59.9096, 10.7301), "physical", 4)
        val s3 = station("st3", "Park Gate", "North entrance", LatLon(59.9275, 10.7318), "virtual", 0, virtualCapacity = 10)
        val s4 = station("st4", "Library", "Main door", LatLon(59.9180, 10.7560), "combined", 3, virtualCapacity = 5)
        var n = 100
        fun vehicle(category: String, at: LatLon, station: StationState?, dock: Int?): VehicleState {
            n++
            val v = VehicleState("veh$n", city, "$n", if (category == "bike") "Bike $n" else "E-bike $n", category,
                if (category == "bike") null else 80, "ring_lock", "QR$n", station?.type != "physical",
                stationId = station?.id, at = at, maxRange = if (category == "bike") null else 60)
            vehicles[v.id] = v
            if (station != null && dock != null) station.docks[dock - 1].vehicleId = v.id
            return v
        }
        vehicle("bike", s1.at, s1, 1); vehicle("bike", s1.at, s1, 2); vehicle("ebike", s1.at, s1, 3)
        vehicle("bike", s2.at, s2, 1); vehicle("ebike", s2.at, s2, 2)
        vehicle("bike", s3.at, s3, null); vehicle("ebike", s3.at, s3, null)
        vehicle("bike", s4.at, s4, 1)
        vehicle("ebike", LatLon(59.9150, 10.7400), null, null)
        vehicle("ebike", LatLon(59.9220, 10.7500), null, null)
        val matrix = listOf(PriceStep("UNLOCK", 0.0, 1, 0), PriceStep("PERIOD", 0.0, 1, 60), PriceStep("PERIOD", 15.0, 1, 15))
        products["prod-day"] = ProductState("prod-day", city, "Day pass", "Unlimited 60-minute trips for 24 hours.",
            49.0, "relative", 24 * 60, true, "DISABLED", matrix, freeFloatingDockingFeeAmount = 10.0)
        products["prod-year"] = ProductState("prod-year", city, "Annual pass", "Unlimited 60-minute trips for a year.",
            499.0, "relative", 365 * 24 * 60, true, "IN", matrix, freeFloatingDockingFeeAmount = 10.0, freeMinutesPerDay = 30)
        discountCodes["WELCOME20"] = DiscountCodeState("WELCOME20", false, 20.0, 100, null)
        valueCodes["FREEDAY"] = ValueCodeState("prod-day")
    }

    // ---------------------------------------------------------------- time, places
    fun system(id: String?): SystemState? = systems[id ?: defaultSystemId]

    fun insideOpeningHours(s: SystemState): Boolean {
        if (s.maintenanceNotice != null || !s.inSeason) return false
        val t = now().atZone(ZoneId.of(s.timezone)).toLocalTime()
        return if (s.opensAt <= s.closesAt) t >= s.opensAt && t <= s.closesAt else t >= s.opensAt || t <= s.closesAt
    }

    fun closedReason(s: SystemState): String? = s.maintenanceNotice
        ?: if (!s.inSeason) "The system is closed for the season." else if (!insideOpeningHours(s)) "The system is closed outside opening hours (${s.opensAt}–${s.closesAt})." else null

    fun inside(p: LatLon, polygon: List<LatLon>): Boolean {
        var c = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]; val b = polygon[j]
            if ((a.lat > p.lat) != (b.lat > p.lat) && p.lng < (b.lng - a.lng) * (p.lat - a.lat) / (b.lat - a.lat) + a.lng) c = !c
            j = i
        }
        return c
    }

    fun metres(a: LatLon, b: LatLon): Double {
        val dy = (a.lat - b.lat) * 111_320.0
        val dx = (a.lng - b.lng) * 111_320.0 * cos(Math.toRadians((a.lat + b.lat) / 2))
        return sqrt(dx * dx + dy * dy)
    }

    // ---------------------------------------------------------------- vehicles, stations
    fun activeReservation(r: RiderState?): ReservationState? = r?.let { rider ->
        reservations.values.lastOrNull { it.riderId == rider.id && it.cancelledAt == null && it.completedAt == null && it.expiresAt > now() }
    }

    fun reservedFor(v: VehicleState): String? =
        reservations.values.firstOrNull { it.vehicleId == v.id && it.cancelledAt == null && it.completedAt == null && it.expiresAt > now() }?.riderId

    fun available(v: VehicleState, forRider: String? = null): Boolean =
        v.tripId == null && (v.battery ?: 100) > 10 && reservedFor(v).let { it == null || it == forRider } &&
            (v.stationId == null || stations[v.stationId]?.let { it.enabled && it.state == "ACTIVE" } == true)

    fun vehiclesAt(st: StationState) = vehicles.values.filter { it.stationId == st.id && it.tripId == null }

    fun freeDocks(st: StationState) = st.docks.count { it.vehicleId == null }

    fun freeVirtualDocks(st: StationState) = max(0, st.virtualCapacity - vehiclesAt(st).count { v -> st.docks.none { it.vehicleId == v.id } })

    fun vehicleByQr(qr: String): VehicleState? {
        val code = Regex("[?&]code=([^&]+)").find(qr)?.groupValues?.get(1) ?: qr.trim()
        return vehicles.values.firstOrNull { it.qrCode.equals(code, true) || it.number == code || it.id == code }
    }

    // ---------------------------------------------------------------- riders, verification, sessions
    @Synchronized fun smsInbox(phoneNumber: String): List<String> = sms[phoneNumber].orEmpty().toList()
    @Synchronized fun lastSmsCode(phoneNumber: String): String? = sms[phoneNumber]?.lastOrNull()?.let { Regex("\\d{6}").find(it)?.value }
    @Synchronized fun mailInbox(email: String): List<String> = mails[email.lowercase()].orEmpty().toList()
    @Synchronized fun riderByPhone(phoneNumber: String) = riders.values.firstOrNull { it.phoneNumber == phoneNumber }
    // Unlike a JWT verifier, this never checks the HS256 signature or any claim. A token counts
    // only while issueJwt's entry for it stays in the in-memory sessions map, so it stops working
    // after logout or when a new Backend is built.
    fun riderForJwt(jwt: String?): RiderState? = jwt?.let { sessions[it] }?.let { riders[it] }

    sealed class VerificationResult {
        class Started(val v: VerificationState) : VerificationResult()
        class Failed(val code: String, val message: String) : VerificationResult()
        class RateLimited(val message: String, val ttl: Int) : VerificationResult()
        class Authenticated(val jwt: String, val rider: RiderState) : VerificationResult()
    }

    fun createPhoneVerification(phone: String, mode: String, consents: List<Consent>, caller: RiderState?): VerificationResult {
        val phoneNumber = phone.replace(Regex("[\\s-]"), "")
        if (!Regex("^\\+[1-9]\\d{6,14}$").matches(phoneNumber))
            return VerificationResult.Failed("ERR_INVALID_PHONE_NUMBER", "\"$phone\" is not a valid phone number in international format (+<country><number>).")
        val recent = verifications.values.filter { it.phoneNumber == phoneNumber && it.createdAt > now().minusSeconds(60) }
        if (recent.size >= 3) {
            val ttl = 60 - Duration.between(recent.first().createdAt, now()).seconds.toInt()
            return VerificationResult.RateLimited("Too many verification requests for $phoneNumber. Try again in $ttl seconds.", max(ttl, 1))
        }
        val existing = riderByPhone(phoneNumber)
        when (mode) {
            "login" -> if (existing == null) return VerificationResult.Failed("ERR_UNKNOWN_PHONE_NUMBER", "No rider is registered with $phoneNumber.")
            "signup" -> if (existing != null) return VerificationResult.Failed("ERR_IN_USE_PHONE_NUMBER", "$phoneNumber is already registered; log in instead.")
            "update" -> {
                if (caller == null) throw GraphQLFault("Changing the phone number requires a logged-in rider.", "UNAUTHENTICATED")
                if (existing != null) return VerificationResult.Failed("ERR_IN_USE_PHONE_NUMBER", "$phoneNumber is already in use.")
            }
        }
        if (consents.any { it.type == "terms_of_use_and_privacy_policy" && it.accepted == false })
            return VerificationResult.Failed("ERR_PHONE_VERIFICATION_TERMS", "The terms of use and privacy policy must be accepted.")
        val code = (0 until 6).map { random.nextInt(10) }.joinToString("")
        val v = VerificationState("VE" + UUID.randomUUID().toString().replace("-", ""), phoneNumber, mode, code, now(),
            if (mode == "update") caller?.id else existing?.id, consents)
        verifications[v.sid] = v
        // No message leaves the process. The text, with the six-digit code in it, is only appended
        // to the in-memory inbox for that phone number, where smsInbox and lastSmsCode read it
        // back.
        sms.getOrPut(phoneNumber) { mutableListOf() } += "Your ${system(null)?.name} verification code is $code"
        return VerificationResult.Started(v)
    }

    fun verifyPhoneCode(sid: String, code: String, consents: List<Consent>): VerificationResult {
        val v = verifications[sid] ?: return VerificationResult.Failed("ERR_PHONE_VERIFICATION_NOT_FOUND", "No phone verification $sid.")
        if (v.used) return VerificationResult.Failed("ERR_PHONE_VERIFICATION_NOT_FOUND", "This verification was already used.")
        if (v.createdAt.plus(Duration.ofMinutes(10)) < now()) return VerificationResult.Failed("ERR_PHONE_VERIFICATION_EXPIRED", "The code has expired; ask for a new one.")
        if (v.attempts >= 5) return VerificationResult.Failed("ERR_PHONE_VERIFICATION_DENIED", "Too many wrong codes; ask for a new one.")
        if (v.code != code.trim()) { v.attempts++; return VerificationResult.Failed("ERR_INVALID_PHONE_VERIFICATION_CODE", "The code is not correct.") }
        val all = v.consents + consents
        if (all.any { it.type == "terms_of_use_and_privacy_policy" && it.accepted == false })
            return VerificationResult.Failed("ERR_PHONE_VERIFICATION_TERMS", "The terms of use and privacy policy must be accepted.")
        v.used = true
        val rider = when (v.mode) {
            "signup" -> riderByPhone(v.phoneNumber) ?: RiderState(nextId("rider"), v.phoneNumber, now()).also { riders[it.id] = it }
            "update" -> riders[v.riderId]!!.also { it.phoneNumber = v.phoneNumber }
            else -> riderByPhone(v.phoneNumber) ?: return VerificationResult.Failed("ERR_UNKNOWN_PHONE_NUMBER", "No rider is registered with ${v.phoneNumber}.")
        }
        all.forEach { rider.consents[it.type] = it }
        return VerificationResult.Authenticated(issueJwt(rider), rider)
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun issueJwt(r: RiderState): String {
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64("""{"sub":"${r.id}","phone":"${r.phoneNumber}","iat":${now().epochSecond},"jti":"${UUID.randomUUID()}"}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val jwt = "$head.$body." + b64(mac.doFinal("$head.$body".toByteArray()))
        sessions[jwt] = r.id
        return jwt
    }

    fun logout(jwt: String?): Boolean = jwt != null && sessions.remove(jwt) != null

    fun requestEmailConfirmation(r: RiderState, email: String): Boolean {
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) return false
        if (r.email != email) { r.email = email; r.emailConfirmed = false }
        val token = UUID.randomUUID().toString()
        emailTokens[token] = r.id to email
        // No e-mail is sent. The confirmation link is only stored in the in-memory mailbox keyed
        // by the lower-cased address, and mailInbox returns it from there.
        mails.getOrPut(email.lowercase()) { mutableListOf() } += "Confirm your e-mail address: $baseUrl/confirmEmail?token=$token"
        return true
    }

    fun confirmEmail(token: String): RiderState {
        val (riderId, email) = emailTokens.remove(token) ?: throw GraphQLFault("Unknown or used e-mail confirmation token.")
        return riders[riderId]!!.also { if (it.email == email) it.emailConfirmed = true }
    }

    // Intercom identity verification expects the hex HMAC-SHA256 of the user id keyed with the
    // workspace's identity-verification secret. This stub keys it with the random per-instance
    // secret instead, so the hash matches nothing Intercom holds and changes with every new
    // Backend.
    fun intercomUserHash(userId: String): String =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(userId.toByteArray())
            .joinToString("") { "%02x".format(it) }

    // ---------------------------------------------------------------- products, subscriptions
    fun activeSubscription(r: RiderState): SubscriptionState? = subscriptions.values.lastOrNull {
        it.riderId == r.id && it.state == "activated" && (it.validTo == null || it.validTo!! > now())
    }

    private fun startSubscription(riderId: String, productId: String, autoRenew: Boolean): SubscriptionState {
        val p = products[productId]!!
        val from = now()
        return SubscriptionState(nextId("sub"), riderId, p.systemId, p.id, "activated", from,
            p.durationMins?.let { from.plus(Duration.ofMinutes(it.toLong())) }, autoRenew && p.renewOptMethod in setOf("IN", "OUT", "FORCED"))
            .also { subscriptions[it.id] = it }
    }

    /** The value code's state; an unknown, used or expired code throws its platform error code. */
    fun valueCode(code: String): ValueCodeState {
        val c = valueCodes[code.trim().uppercase()] ?: throw GraphQLFault("\"$code\" is not a valid value code.", "ERR_VALUE_CODE_UNKNOWN")
        if (c.usedBy != null) throw GraphQLFault("\"$code\" has already been used.", "ERR_VALUE_CODE_USED")
        if (c.expiresAt != null && c.expiresAt < now()) throw GraphQLFault("\"$code\" has expired.", "ERR_VALUE_CODE_EXPIRED")
        return c
    }

    fun redeemValueCode(r: RiderState, code: String): RiderState {
        val c = valueCode(code)
        c.usedBy = r.id
        val productId = c.productId
        val p = products[productId]!!
        val o = OrderState(nextId("order"), UUID.randomUUID().toString(), r.id, "VALUE_CODE", now(),
            mutableListOf(OrderLineState("VALUE_CODE", p.name, 0.0)), productId, status = "COMPLETED", completedAt = now())
        orders[o.id] = o
        startSubscription(r.id, productId, false)
        return r
    }

    // ---------------------------------------------------------------- orders and the billing service
    private fun newOrder(r: RiderState, type: String, lines: List<OrderLineState>, productId: String? = null) =
        OrderState(nextId("order"), UUID.randomUUID().toString(), r.id, type, now(), lines.toMutableList(), productId).also { orders[it.id] = it }

    fun placeSubscriptionOrder(r: RiderState, productId: String): Any {
        val p = products[productId] ?: return "ERR_NOT_FOUND" to "No product $productId."
        if (!p.purchasable) return "ERR_NOT_PURCHASABLE" to "${p.name} can't be bought."
        val lines = mutableListOf(OrderLineState("SUBSCRIPTION", p.name, p.price))
        system(p.systemId)?.registrationFeeAmount?.takeIf { it > 0 && subscriptions.values.none { s -> s.riderId == r.id } }
            ?.let { lines += OrderLineState("REGISTRATION_FEE", "Registration fee", it) }
        return newOrder(r, "SUBSCRIPTION", lines, p.id)
    }

    fun placeWalletDepositOrder(r: RiderState, amount: Double): Any {
        val s = system(null)!!
        if (s.walletEnablement == "DISABLED") return "The wallet is not available" to "${s.name} has no wallet."
        if (amount <= 0) return "Invalid amount" to "The amount must be more than 0."
        return newOrder(r, "WALLET_DEPOSIT", listOf(OrderLineState("WALLET_DEPOSIT", "Wallet top-up", amount)))
    }

    fun ownOrder(r: RiderState, orderId: String): OrderState =
        orders[orderId]?.takeIf { it.riderId == r.id } ?: throw GraphQLFault("No order $orderId.", "NOT_FOUND")

    fun applyDiscountCode(r: RiderState, orderId: String, code: String): Any {
        val o = orders[orderId] ?: return "ERR_DISCOUNT" to "No order $orderId."
        if (o.riderId != r.id) return "ERR_NOT_AUTHORIZED" to "This order belongs to someone else."
        val d = discountCodes[code.trim().uppercase()] ?: return "ERR_DISCOUNT" to "\"$code\" is not a valid discount code."
        if (d.expiresAt != null && d.expiresAt < now()) return "ERR_CODE_EXPIRED" to "\"$code\" has expired."
        if (d.usesLeft <= 0) return "ERR_LIMIT_EXCEEDED" to "\"$code\" has been used up."
        if (o.status != "PENDING_PAYMENT" && o.status != "CREATED") return "ERR_DISCOUNT" to "The order is already ${o.status}."
        d.usesLeft--
        o.discountCode = d.code; o.discountPartner = null; o.discountRelative = d.relative; o.discountValue = d.amount
        o.discountAmount = if (d.relative) o.baseAmount * d.amount / 100 else minOf(d.amount, o.baseAmount)
        return o
    }

    fun revokeDiscountCode(r: RiderState, orderId: String): OrderState {
        val o = ownOrder(r, orderId)
        o.discountCode?.let { discountCodes[it]?.usesLeft = (discountCodes[it]?.usesLeft ?: 0) + 1 }
        o.discountCode = null; o.discountPartner = null; o.discountAmount = 0.0
        return o
    }

    fun attachPartnerAccount(r: RiderState, partnerId: String, idNumber: Int?, serial: String?, fiscal: String?): Any {
        if (partnerId !in system(null)!!.partners) return "ERR_PARTNER" to "$partnerId is not a partner of this system."
        if (idNumber == null || idNumber <= 0 || serial.isNullOrBlank() || fiscal == null || !Regex("^[A-Za-z0-9]{16}$").matches(fiscal))
            return "ERR_INVALID_CARD" to "The card details are not valid."
        r.partnerAccounts.removeAll { it.partnerId == partnerId }
        return PartnerAccountState(partnerId, idNumber, serial, fiscal.uppercase()).also { r.partnerAccounts += it }
    }

    fun detachPartnerAccount(r: RiderState, partnerId: String): Any? =
        if (r.partnerAccounts.removeAll { it.partnerId == partnerId }) null else "ERR_NOT_ATTACHED" to "No $partnerId card is attached."

    fun applyPartnerDiscount(r: RiderState, orderId: String, partnerId: String, idNumber: Int?, serial: String?, fiscal: String?): Any {
        val o = orders[orderId]?.takeIf { it.riderId == r.id } ?: return "ERR_PARTNER" to "No order $orderId."
        if (r.partnerAccounts.none { it.partnerId == partnerId }) {
            val attached = attachPartnerAccount(r, partnerId, idNumber, serial, fiscal)
            if (attached !is PartnerAccountState) return attached
        }
        o.discountCode = null; o.discountPartner = partnerId; o.discountRelative = true; o.discountValue = 10.0
        o.discountAmount = o.baseAmount * 0.10
        return o
    }

    fun checkoutUrl(o: OrderState) = "$baseUrl/billing/checkout/${o.token}"

    /** Test hook: the billing service reports the order paid; its effects follow (subscription, wallet). */
    @Synchronized fun markOrderPaid(orderIdOrToken: String): OrderState {
        val o = orders[orderIdOrToken] ?: orders.values.first { it.token == orderIdOrToken }
        if (o.status == "COMPLETED") return o
        o.status = "COMPLETED"; o.completedAt = now()
        val r = riders[o.riderId]!!
        when (o.type) {
            "SUBSCRIPTION" -> startSubscription(r.id, o.productId!!, o.autoRenew)
            "WALLET_DEPOSIT" -> {
                r.walletEnabled = true; r.walletBalance += o.amount
                walletTransactions += WalletTransactionState(nextId("wtx"), r.id, now(), o.amount, "DEPOSIT", o.id)
            }
        }
        return o
    }

    /** Test hook: the billing service reports the payment failed. */
    @Synchronized fun markOrderFailed(orderIdOrToken: String) {
        (orders[orderIdOrToken] ?: orders.values.first { it.token == orderIdOrToken }).status = "PAYMENT_FAILED"
    }

    /** Test hook: the billing service stored the card the rider entered on the setup page. */
    @Synchronized fun addCard(riderId: String, brand: String = "Visa", last4: String = "4242",
        expiresAt: String = now().atZone(ZoneOffset.UTC).plusYears(3).format(cardExpiry)) { riders[riderId]!!.card = CardState(brand, last4, expiresAt) }

    /** Test hook: the rider gets a fine invoice to pay. */
    @Synchronized fun addFineInvoice(riderId: String, total: Double, description: String) = InvoiceState(nextId("inv"), UUID.randomUUID().toString(),
        riderId, "InvoiceFine", now(), now(), total, description).also { invoices[it.id] = it }

    /** Test hook: the billing service reports the invoice paid. */
    @Synchronized fun markInvoicePaid(invoiceId: String) { invoices[invoiceId]!!.apply { status = "PAID"; paidAt = now() } }

    fun unpaidOrders(r: RiderState) = orders.values.filter { it.riderId == r.id && it.status in setOf("PENDING_PAYMENT", "PAYMENT_FAILED") && it.amount > 0 }

    // ---------------------------------------------------------------- reservations
    sealed class ReserveResult {
        class Ok(val reservation: ReservationState) : ReserveResult()
        class VehicleUnavailable(val code: String) : ReserveResult()
        class Limit(val code: String, val max: Int) : ReserveResult()
        class Timing(val until: Instant) : ReserveResult()
    }

    /** How long a reservation holds its vehicle (free of charge). */
    val reservationHoldMinutes = 15

    fun reserveVehicle(r: RiderState, vehicleId: String, subscriptionId: String): ReserveResult {
        val v = vehicles[vehicleId]
        if (v == null || !available(v, r.id)) return ReserveResult.VehicleUnavailable("VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION")
        if (system(v.systemId)?.featureToggles?.get("vehicleReservationEnabled") != true) return ReserveResult.VehicleUnavailable("NO_VEHICLES_AVAILABLE")
        if (subscriptions[subscriptionId]?.takeIf { it.riderId == r.id } == null) throw GraphQLFault("No subscription $subscriptionId.")
        if (activeReservation(r) != null) return ReserveResult.Limit("USER_ALREADY_HAS_RESERVATION", 1)
        val today = reservations.values.filter { it.riderId == r.id && it.createdAt > now().minus(Duration.ofDays(1)) }
        if (today.size >= 3) return ReserveResult.Limit("RESERVATIONS_DAILY_LIMIT", 3)
        today.mapNotNull { it.cancelledAt }.maxOrNull()?.plus(Duration.ofMinutes(2))?.takeIf { it > now() }?.let { return ReserveResult.Timing(it) }
        val res = ReservationState(nextId("res"), r.id, v.id, v.stationId, now(), now().plus(Duration.ofMinutes(reservationHoldMinutes.toLong())))
        reservations[res.id] = res
        return ReserveResult.Ok(res)
    }

    fun cancelReservation(r: RiderState, reservationId: String): Boolean {
        val res = reservations[reservationId]?.takeIf { it.riderId == r.id && it == activeReservation(r) } ?: return false
        res.cancelledAt = now()
        return true
    }

    // ---------------------------------------------------------------- trips
    sealed class StartResult {
        class Ok(val trip: TripState) : StartResult()
        class Error(val typename: String, val code: String, val extra: Map<String, Any?> = emptyMap()) : StartResult()
    }

    fun ongoingTrip(r: RiderState) = trips.values.lastOrNull { it.riderId == r.id && it.endedAt == null }

    private fun startChecks(r: RiderState, subscriptionId: String): StartResult.Error? {
        val s = system(null)!!
        if (!insideOpeningHours(s)) return StartResult.Error("TripSystemAvailabilityError", "CLOSED")
        val sub = subscriptions[subscriptionId]
        if (sub == null || sub.riderId != r.id || sub.state != "activated" || (sub.validTo != null && sub.validTo!! < now()))
            return StartResult.Error("TripSubscriptionError", "INACTIVE", mapOf("subscriptionId" to subscriptionId))
        if (r.penaltyPoints >= 3) return StartResult.Error("TripMaxPenaltiesError", "REACHED", mapOf("currentPenaltyPoints" to r.penaltyPoints, "maxPenaltyPoints" to 3))
        if (ongoingTrip(r) != null) return StartResult.Error("TripMaxVehicleCountError", "REACHED", mapOf("currentVehicleCount" to 1, "maxVehicleCount" to 1))
        return null
    }

    private fun begin(r: RiderState, subscriptionId: String, v: VehicleState, at: LatLon?): StartResult.Ok {
        val st = v.stationId?.let { stations[it] }
        val dock = st?.docks?.firstOrNull { it.vehicleId == v.id }
        val t = TripState(nextId("trip"), r.id, v.systemId, subscriptionId, v.id, now(), st?.id, dock?.number, at ?: v.at)
        dock?.vehicleId = null
        v.stationId = null; v.tripId = t.id
        activeReservation(r)?.completedAt = now()
        trips[t.id] = t
        return StartResult.Ok(t)
    }

    fun startTripWithStation(r: RiderState, subscriptionId: String, dockGroupId: String, category: String, preferVirtual: Boolean?, at: LatLon?): StartResult {
        startChecks(r, subscriptionId)?.let { return it }
        val st = stations[dockGroupId] ?: return StartResult.Error("TripStationAvailabilityError", "INVALID")
        if (!st.enabled || st.state != "ACTIVE") return StartResult.Error("TripStationAvailabilityError", "CLOSED")
        val own = activeReservation(r)?.vehicleId
        val candidates = vehiclesAt(st).filter { it.category == category && available(it, r.id) }
            .sortedWith(compareBy({ it.id != own }, { if (preferVirtual == true) !it.virtuallyCapable else false }, { -(it.battery ?: 100) }))
        val v = candidates.firstOrNull() ?: return StartResult.Error("TripVehicleAvailabilityError", "NO_VEHICLES", mapOf("vehicleId" to null))
        return begin(r, subscriptionId, v, at)
    }

    fun startTripWithVehicle(r: RiderState, subscriptionId: String, vehicleId: String, at: LatLon?): StartResult {
        startChecks(r, subscriptionId)?.let { return it }
        val v = vehicles[vehicleId]
        if (v == null || !available(v, r.id)) return StartResult.Error("TripVehicleAvailabilityError", "INVALID_VEHICLE", mapOf("vehicleId" to vehicleId))
        return begin(r, subscriptionId, v, at)
    }

    fun ownTrip(r: RiderState, id: String) = trips[id]?.takeIf { it.riderId == r.id } ?: throw GraphQLFault("No trip $id.", "NOT_FOUND")

    fun unlocked(t: TripState) = Duration.between(t.startedAt, now()) >= unlockDelay

    fun vehicleStatus(t: TripState): String = when {
        t.state == "completed" -> "completed"
        t.state == "cancelled" -> "cancelled"
        t.state == "on_hold" -> "on_hold"
        !unlocked(t) -> "awaiting_vehicle_unlock"
        else -> "on_trip"
    }

    fun tripState(t: TripState): String = if (t.state == "ongoing" && !unlocked(t)) "awaiting_vehicle_unlock" else t.state

    fun durationSeconds(t: TripState): Long {
        val end = t.endedAt ?: now()
        val paused = t.pausedSeconds + (t.pausedAt?.let { Duration.between(it, end).seconds } ?: 0)
        return max(0, Duration.between(t.startedAt, end).seconds - paused)
    }

    fun tripCost(t: TripState): Double {
        val p = subscriptions[t.subscriptionId]?.productId?.let { products[it] } ?: return 0.0
        var minutes = (durationSeconds(t) + 59) / 60 - t.extraMinutes.sumOf { it.second }
        var cost = 0.0
        for ((i, step) in p.tripMatrix.withIndex()) {
            if (step.type == "UNLOCK") { cost += step.price; continue }
            val last = i == p.tripMatrix.lastIndex
            while (minutes > 0) {
                cost += step.price
                minutes -= step.minutes * step.quantity
                if (!last) break
            }
        }
        return cost
    }

    fun pauseTrip(r: RiderState, id: String): TripState {
        val t = ownTrip(r, id)
        if (system(t.systemId)?.featureToggles?.get("pauseTripEnabled") != true) throw GraphQLFault("Pausing trips is not enabled.")
        if (t.state != "ongoing") throw GraphQLFault("Trip $id is ${t.state}; only an ongoing trip can be paused.")
        t.state = "on_hold"; t.pausedAt = now()
        return t
    }

    fun resumeTrip(r: RiderState, id: String): TripState {
        val t = ownTrip(r, id)
        if (t.state != "on_hold") throw GraphQLFault("Trip $id is ${t.state}; only a paused trip can be resumed.")
        t.pausedSeconds += Duration.between(t.pausedAt, now()).seconds
        t.pausedAt = null; t.state = "ongoing"
        return t
    }

    private fun finish(r: RiderState, t: TripState, fee: Double?) {
        if (t.pausedAt != null) { t.pausedSeconds += Duration.between(t.pausedAt, now()).seconds; t.pausedAt = null }
        t.endedAt = now(); t.state = "completed"
        vehicles[t.vehicleId]!!.tripId = null
        val cost = tripCost(t)
        val lines = mutableListOf<OrderLineState>()
        if (cost > 0) lines += OrderLineState("TRIP", "Trip", cost)
        if (fee != null && fee > 0) lines += OrderLineState("FREE_FLOATING_DOCKING_FEE", "Parking outside a station", fee)
        if (lines.isNotEmpty()) t.orderId = newOrder(r, "TRIP", lines).id
    }

    fun endTrip(r: RiderState, id: String, dockGroupId: String, at: LatLon?): TripState {
        val t = ownTrip(r, id)
        if (t.endedAt != null) throw GraphQLFault("Trip $id has already ended.")
        val st = stations[dockGroupId] ?: throw GraphQLFault("No station $dockGroupId.", "NOT_FOUND")
        val v = vehicles[t.vehicleId]!!
        when {
            st.type == "virtual" || (st.type == "combined" && freeDocks(st) == 0) -> if (freeVirtualDocks(st) == 0) throw GraphQLFault("${st.title} is full.", "ERR_NO_AVAILABLE_DOCKS")
            else -> (st.docks.firstOrNull { it.vehicleId == null } ?: throw GraphQLFault("${st.title} has no free dock.", "ERR_NO_AVAILABLE_DOCKS")).vehicleId = v.id
        }
        v.stationId = st.id; v.at = st.at
        t.endStationId = st.id; t.endAt = at ?: st.at
        finish(r, t, null)
        return t
    }

    fun endTripAtLocation(r: RiderState, id: String, at: LatLon?): Any {
        val t = ownTrip(r, id)
        if (t.endedAt != null) return "Trip $id has already ended."
        val s = system(t.systemId)!!
        if (!insideOpeningHours(s)) return "ERR_DOCKGROUP_CLOSED" to null
        if (at == null || !inside(at, s.boundary)) return "ERR_INVALID_DOCKGROUP" to null
        val v = vehicles[t.vehicleId]!!
        v.at = at; v.stationId = null
        t.endAt = at
        val fee = areas.firstOrNull { it.systemId == s.id && inside(at, it.polygon) }?.fee
            ?: subscriptions[t.subscriptionId]?.productId?.let { products[it]?.freeFloatingDockingFeeAmount }
        finish(r, t, fee)
        return t
    }

    fun requestExtraMinutes(r: RiderState, tripId: String, dockGroupId: String): Any {
        val t = ownTrip(r, tripId)
        if (t.endedAt != null || stations[dockGroupId] == null) return "NOT_ENABLED" to "Extra minutes are only given on an ongoing trip at a known station."
        val st = stations[dockGroupId]!!
        if (st.type == "physical" && freeDocks(st) > 0) return "NOT_ENABLED" to "${st.title} has free docks."
        if (t.extraMinutes.size >= 2) return "LIMIT_REACHED" to "No more extra minutes on this trip."
        return (now() to 15).also { t.extraMinutes += it }
    }

    fun rateTrip(r: RiderState, id: String, rating: Int?): TripState {
        if (rating != null && rating !in 1..5) throw GraphQLFault("A rating is 1 to 5.")
        return ownTrip(r, id).also { it.rating = rating }
    }

    fun reportDamage(r: RiderState?, vehicleId: String, tripId: String?, typeIds: List<String>, comment: String?): Boolean {
        if (vehicles[vehicleId] == null || typeIds.any { it !in damageTypes }) return false
        damageReports += DamageReportState(vehicleId, tripId, typeIds, comment, r?.id, now())
        return true
    }

    // ---------------------------------------------------------------- client info, push
    fun clientInfo(versionCode: Int?, versionName: String?, platform: String?, packageName: String?, systemId: String?): Boolean {
        val valid = (versionCode ?: Int.MAX_VALUE) >= minSupportedVersionCode && versionName !in outdatedVersionNames
        clientInfos += ClientInfo(versionCode, versionName, platform, packageName, systemId, valid)
        return valid
    }
}
