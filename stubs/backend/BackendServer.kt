// Stand-in for the app's backend, which can't be had here: a loopback HTTP server (JDK
// com.sun.net.httpserver) that answers Apollo's GraphQL POSTs (also GET, batches and automatic
// persisted queries), the app's two plain calls (client info / kill switch, push acks), the SMS
// and mail inboxes (GET /sms/<phone>, /mail/<address>) for a start run from outside, and the
// plain pages the answers link to (billing checkout/confirm/setup, e-mail confirmation, terms,
// privacy, receipts). The billing pages never take a payment: only Backend.markOrderPaid does. An
// order's checkout/confirm page tells the app's "Android" bridge how the payment ended (its script
// calls paymentSucceeded once the order is marked paid, paymentFailed while it is not).
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Every request, whatever its path, is handled while holding the lock on backend, so no two
 * handlers run at once, and any exception becomes a 500 carrying its text. Routing goes by path
 * first (client info, push acks, inboxes). Next, a POST whose body parses as JSON, or a GET with
 * query or extensions, is treated as GraphQL. Only after that does it fall back to the HTML pages
 * or a 404. Each GraphQL operation runs with a context built from the Bearer token and the
 * systemId header, and a batch yields its results in request order. A query sent with a hash is
 * stored under that hash, so later requests can send only the hash. start must run before url,
 * graphqlUrl or backend.baseUrl are used.
 */
class BackendServer(private val port: Int = 0) {
    val backend = Backend()
    private val resolvers = Resolvers(backend)
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val persisted = mutableMapOf<String, String>()
    private var server: HttpServer? = null

    /** Test hook: the headers of the last GraphQL request, as the server received them. */
    @Volatile var lastRequestHeaders: Headers = Headers()
        private set

    /** Base URL, e.g. http://127.0.0.1:PORT; GraphQL is served at [graphqlUrl] (and at the base URL). */
    val url: String get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}"
    val graphqlUrl: String get() = "$url/graphql"

    fun start() {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> try { synchronized(backend) { handle(ex) } } catch (e: Exception) {
            send(ex, 500, "text/plain", e.toString()) } }
        s.start()
        server = s
        backend.baseUrl = url
        resolvers.graphQL
    }

    fun stop() { server?.stop(0); server = null }

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    @Suppress("UNCHECKED_CAST")
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/').ifEmpty { "/" }
        val body = ex.requestBody.readBytes().decodeToString()
        val json: Any? = if (ex.requestMethod == "POST" && body.isNotBlank()) runCatching { gson.fromJson(body, Any::class.java) }.getOrNull() else null
        val q = query(ex)
        when {
            path == "/client-info" -> {
                Thread.sleep(backend.clientInfoDelayMillis)
                val m = (json as? Map<String, Any?>) ?: q
                val valid = backend.clientInfo((m["versionCode"] ?: m["code"])?.toString()?.toDouble()?.toInt(), (m["versionName"] ?: m["name"])?.toString(),
                    m["platform"]?.toString(), m["packageName"]?.toString(), (m["systemId"] ?: ex.requestHeaders.getFirst("systemId"))?.toString())
                send(ex, 200, "application/json", gson.toJson(mapOf("valid" to valid)))
            }
            path == "/push-ack" -> {
                val id = ((json as? Map<String, Any?>)?.let { it["messageId"] ?: it["id"] } ?: q["messageId"])?.toString()
                if (id == null) send(ex, 400, "application/json", """{"error":"messageId missing"}""")
                else { backend.pushAcks += id; send(ex, 200, "application/json", """{"acknowledged":true}""") }
            }
            path.startsWith("/sms/") || path.startsWith("/mail/") -> {
                val who = path.substringAfter('/').substringAfter('/')
                send(ex, 200, "application/json", gson.toJson(mapOf("messages" to
                    if (path.startsWith("/sms/")) backend.smsInbox(who) else backend.mailInbox(who))))
            }
            json != null || (ex.requestMethod == "GET" && ("query" in q || "extensions" in q)) -> {
                val req = json ?: mapOf("query" to q["query"], "operationName" to q["operationName"],
                    "variables" to q["variables"]?.let { gson.fromJson(it, Map::class.java) }, "extensions" to q["extensions"]?.let { gson.fromJson(it, Map::class.java) })
                lastRequestHeaders = ex.requestHeaders
                val jwt = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
                val systemId = ex.requestHeaders.getFirst("systemId")
                val out = if (req is List<*>) req.map { graphql(it as Map<String, Any?>, jwt, systemId) } else graphql(req as Map<String, Any?>, jwt, systemId)
                send(ex, 200, "application/json", gson.toJson(out))
            }
            else -> page(path, q)?.let { send(ex, 200, "text/html", it) } ?: send(ex, 404, "text/html", html("Not found", "Nothing at $path."))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun graphql(req: Map<String, Any?>, jwt: String?, systemId: String?): Map<String, Any?> {
        val hash = ((req["extensions"] as Map<String, Any?>?)?.get("persistedQuery") as Map<String, Any?>?)?.get("sha256Hash") as String?
        val text = (req["query"] as String?)?.also { if (hash != null) persisted[hash] = it } ?: hash?.let { persisted[it] }
            ?: return mapOf("errors" to listOf(mapOf("message" to if (hash != null) "PersistedQueryNotFound" else "No query in the request",
                "extensions" to mapOf("code" to if (hash != null) "PERSISTED_QUERY_NOT_FOUND" else "BAD_REQUEST"))))
        val input = ExecutionInput.newExecutionInput(text).operationName(req["operationName"] as String?)
            .variables((req["variables"] as Map<String, Any?>?).orEmpty()).graphQLContext(resolvers.context(jwt, systemId)).build()
        return resolvers.graphQL.execute(input).toSpecification()
    }

    private fun html(title: String, body: String) =
        "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

    /** The system's embedded pages the app's about screen and purchase terms open, by path. */
    private val embeddedPages = mapOf(
        "/terms-of-use" to "Terms of use", "/terms-of-purchase" to "Terms of purchase", "/privacy-policy" to "Privacy policy",
        "/how-it-works" to "How it works", "/licenses-android" to "Licenses",
    )

    private fun page(path: String, q: Map<String, String>): String? {
        val parts = path.trim('/').split('/')
        val order = parts.getOrNull(2)?.let { t -> backend.orders.values.firstOrNull { it.token == t } }
        return when {
            path == "/" -> html(backend.system(null)!!.name, "<p>Stand-in web site of the test backend.</p><p><a href=\"/terms\">Terms of use</a> · <a href=\"/privacy\">Privacy policy</a></p>")
            path == "/terms" -> html("Terms of use", "<p>Test terms of use for the stand-in backend. Ride carefully and return the bike to a station.</p>")
            path == "/privacy" -> html("Privacy policy", "<p>The stand-in backend keeps everything in memory and forgets it when it stops.</p>")
            path == "/confirmEmail" -> runCatching { backend.confirmEmail(q["token"].orEmpty()) }.fold(
                { html("E-mail confirmed", "<p>${it.email} is confirmed.</p>") }, { html("Link not valid", "<p>${it.message}</p>") })
            parts.size == 3 && parts[0] == "billing" && parts[1] == "setup" -> backend.riders[parts[2]]?.let { r -> html("Add a card",
                "<p>The billing service stand-in stores no card from this page.</p><p>Status: ${r.card ?: "no card added"}.</p>" +
                // As the payment page: the card is set up only once a test added it.
                "<script>Android.${if (r.card != null) "paymentSucceeded" else "paymentFailed"}()</script>") }
            parts.size == 3 && parts[0] == "billing" && parts[1] in setOf("checkout", "confirm") -> {
                val invoice = backend.invoices.values.firstOrNull { it.token == parts[2] }
                when {
                    order != null -> html("Payment", "<p>Order ${order.id}: ${"%.2f".format(order.amount)} ${backend.system(null)!!.currency}</p>" +
                        "<p>Status: ${if (order.status == "COMPLETED") "paid" else "not paid (${order.status.lowercase()})"}</p>" +
                        "<p>The billing service stand-in takes no payment here.</p>" +
                        // The page tells the app's "Android" bridge how the payment ended: paid only once a test marked it.
                        "<script>Android.${if (order.status == "COMPLETED") "paymentSucceeded" else "paymentFailed"}()</script>")
                    invoice != null -> html("Invoice payment", "<p>Invoice ${invoice.id}: ${"%.2f".format(invoice.total)}</p><p>Status: ${invoice.status.lowercase()}</p>" +
                        // As the order page: paid only once a test marked the invoice paid.
                        "<script>Android.${if (invoice.status == "PAID") "paymentSucceeded" else "paymentFailed"}()</script>")
                    else -> null
                }
            }
            path in embeddedPages -> html(embeddedPages.getValue(path), "<p>${embeddedPages.getValue(path)} of ${backend.system(null)!!.name} (stand-in text).</p>")
            parts.size == 3 && parts[0] == "invoices" && parts[2] == "plain" -> backend.invoices.values.firstOrNull { it.token == parts[1] }?.let { i ->
                html("Invoice", "<p>Invoice ${i.id}: ${"%.2f".format(i.total)}</p><p>Status: ${i.status.lowercase()}</p>")
            }
            parts.size == 2 && parts[0] == "receipt" -> backend.orders.values.firstOrNull { it.token == parts[1] }?.let { o ->
                html("Receipt", o.lines.joinToString("") { "<p>${it.title}: ${"%.2f".format(it.amount)}</p>" } +
                    "<p>Discount: ${"%.2f".format(o.discountAmount)}</p><p>Total: ${"%.2f".format(o.amount)}</p><p>Status: ${o.status.lowercase()}</p>")
            }
            else -> null
        }
    }
}

/** Starts a backend on the given port (args[0], else BACKEND_PORT, else any free port) and prints its URL. */
fun main(args: Array<String>) {
    val server = BackendServer(args.getOrNull(0)?.toInt() ?: System.getenv("BACKEND_PORT")?.toInt() ?: 0)
    server.start()
    println(server.url)
    System.out.flush()
    Thread.currentThread().join()
}
