package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * Stand-in for the app's backend (not the real service): one small HTTP server on 127.0.0.1 that
 * answers in the format each client parses, building every answer from the request's own values
 * and the data files in stubs/server/data (airports, loyalty users, e-coupons).
 *  - GET  /                                 ping (PingAction): XML
 *  - GET  /AirportSearch/AirportsList?hash= airport list (AirportListRequest, AirportsUpdateService): XML
 *  - POST /Passengers/CheckECouponCodeApp   e-coupon check (ECouponRequest): XML
 *  - POST /services/Soap/u/{version}/{org}  Salesforce SOAP login (SalesforceWebService.login)
 *  - POST /exp-c360-eapi-mobile/api/notification/bulk  C360 trip notification (C360ApiService): JSON
 * The app reaches it when the system property backend.url holds [url].
 */
class BackendStandIn(port: Int = 0, private val dataDir: File = File(System.getProperty("backend.data", "stubs/server/data"))) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val sessions = java.util.concurrent.ConcurrentHashMap<String, List<String>>()

    /** The base address, ending with "/". */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { ex ->
            try {
                route(ex)
            } catch (e: Exception) {
                send(ex, 500, "text/plain", "stand-in error: $e")
            }
        }
    }

    fun start(): BackendStandIn = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val params = form(ex.requestURI.rawQuery) + if (ex.requestMethod == "POST" && !path.startsWith("/services/")) form(body(ex)) else emptyMap()
        when {
            path == "/" -> ping(ex)
            path == "/AirportSearch/AirportsList" -> airports(ex, params["hash"])
            path == "/Passengers/CheckECouponCodeApp" -> eCoupon(ex, params["eCouponCode"])
            path == "/exp-c360-eapi-mobile/api/notification/bulk" -> bulkNotification(ex, params["orderId"], params["creationDateTime"])
            path.startsWith("/services/Soap/u/") && ex.requestMethod == "POST" -> soapLogin(ex, body(ex))
            path.startsWith("/services/data/") && path.endsWith("/query/") -> query(ex, params["q"].orEmpty())
            else -> send(ex, 404, "text/plain", "No endpoint for ${ex.requestMethod} $path")
        }
    }

    private fun ping(ex: HttpExchange) {
        val culture = ex.requestHeaders.getFirst("CultureLCID") ?: ""
        xml(ex, "<culture>${esc(culture)}</culture><serverTime>${System.currentTimeMillis()}</serverTime>")
    }

    /** The list changes when the caller's hash differs from the data file's. */
    private fun airports(ex: HttpExchange, hash: String?) {
        if (hash.isNullOrEmpty()) return xml(ex, errorBo("MISSING_HASH", "The airport list request carries no hash"))
        val rows = rows("airports.csv")
        val current = Integer.toHexString(rows.joinToString("\n") { it.joinToString(";") }.hashCode())
        val sb = StringBuilder("<airportlist><changed>${hash != current}</changed><hash>$current</hash>")
        if (hash != current) {
            sb.append("<airports>")
            val keys = listOf("code", "name", "city", "country", "countryCode", "latitude", "longitude", "continent", "flighttype", "type")
            rows.forEach { r -> sb.append("<airport>").append(keys.indices.joinToString("") { "<${keys[it]}>${esc(r.getOrElse(it) { "" })}</${keys[it]}>" }).append("</airport>") }
            sb.append("</airports>")
        }
        xml(ex, sb.append("</airportlist>").toString())
    }

    private fun eCoupon(ex: HttpExchange, code: String?) {
        val row = rows("ecoupons.csv").firstOrNull { it[0].equals(code?.trim(), ignoreCase = true) }
            ?: return xml(ex, errorBo("ECOUPON_NOT_VALID", "The e-coupon ${code ?: ""} is not valid"))
        xml(ex, "<sconto>${esc(row[1])}</sconto><firstName>${esc(row[2])}</firstName><lastName>${esc(row[3])}</lastName>")
    }

    /** An order id must be a booking reference: six letters or digits. */
    private fun bulkNotification(ex: HttpExchange, orderId: String?, created: String?) {
        if (orderId == null || !orderId.matches(Regex("[A-Za-z0-9]{6}"))) {
            return send(ex, 400, "application/json", "{\"status\":\"KO\",\"code\":400,\"message\":\"${jsonEsc("Not a booking reference: ${orderId ?: ""}")}\"}")
        }
        send(ex, 200, "application/json", "{\"status\":\"OK\",\"code\":200,\"message\":\"${jsonEsc("Notification queued for ${orderId.uppercase()} created ${created ?: "-"}")}\"}")
    }

    /** A known e-mail with its password gets a login result; anything else the INVALID_LOGIN fault. */
    private fun soapLogin(ex: HttpExchange, envelope: String) {
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(envelope.byteInputStream())
        fun text(local: String) = doc.getElementsByTagName("*").let { nl ->
            (0 until nl.length).map { nl.item(it) as Element }.firstOrNull { it.nodeName.substringAfter(':') == local }?.textContent?.trim() ?: ""
        }
        val email = text("username")
        val user = rows("sf-users.csv").firstOrNull { it[0].equals(email, ignoreCase = true) && it[1] == text("password") }
        val soap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"urn:partner.soap.sforce.com\"><soapenv:Body>"
        if (user == null) {
            return send(ex, 500, "text/xml", soap + "<soapenv:Fault><faultcode>INVALID_LOGIN</faultcode><faultstring>INVALID_LOGIN: Invalid username, password, security token; or user locked out.</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>")
        }
        val org = text("organizationId")
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = user
        send(ex, 200, "text/xml", soap + "<loginResponse><result>" +
            "<serverUrl>${esc(url.trimEnd('/') + ex.requestURI.path)}</serverUrl><sessionId>$sessionId</sessionId><userId>${esc(user[2])}</userId>" +
            "<userInfo><organizationId>${esc(org)}</organizationId><roleId>${esc(user[6])}</roleId><userEmail>${esc(user[0])}</userEmail>" +
            "<userFullName>${esc(user[5])}</userFullName><userName>${esc(user[0])}</userName></userInfo>" +
            "</result></loginResponse></soapenv:Body></soapenv:Envelope>")
    }

    /** SOQL query of the logged-in user's records: the Account comes from the users file; the data files hold no other records. */
    private fun query(ex: HttpExchange, soql: String) {
        val user = sessions[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()]
            ?: return send(ex, 401, "application/json", "[{\"message\":\"Session expired or invalid\",\"errorCode\":\"INVALID_SESSION_ID\"}]")
        val records = if (Regex("FROM\\s+Account\\b", RegexOption.IGNORE_CASE).containsMatchIn(soql.replace('+', ' '))) {
            val names = user[5].split(" ", limit = 2)
            listOf("{\"Id\":\"${jsonEsc(user[3])}\",\"FirstName\":\"${jsonEsc(names[0])}\",\"LastName\":\"${jsonEsc(names.getOrElse(1) { "" })}\",\"PersonContactId\":\"${jsonEsc(user[4])}\"}")
        } else emptyList()
        send(ex, 200, "application/json", "{\"totalSize\":${records.size},\"done\":true,\"records\":[${records.joinToString(",")}]}")
    }

    private fun errorBo(code: String, message: String) = "<error><code>$code</code><message>${esc(message)}</message></error>"

    private fun rows(file: String): List<List<String>> =
        File(dataDir, file).readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(";") }

    private fun body(ex: HttpExchange) = ex.requestBody.readBytes().toString(Charsets.UTF_8)

    private fun form(s: String?): Map<String, String> = s.orEmpty().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun jsonEsc(s: String) = s.replace("\\", "\\\\").replace("\"", "\\\"")

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /**
     * The bean's fields go in an "ns2:body" root: XmlBeanMapper.deserialize maps the root's children
     * and XmlBeanMapper.parseBody the children of "ns2:body", so both readers of an answer agree.
     */
    private fun xml(ex: HttpExchange, fields: String) =
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns2:body xmlns:ns2=\"urn:backend-stand-in\">$fields</ns2:body>")

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the stand-in on the port given (default 8088) and serves until the JVM stops. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = BackendStandIn(args.firstOrNull()?.toInt() ?: 8088).start()
            println("backend stand-in on ${s.url} (run the app with -Dbackend.url=${s.url})")
        }
    }
}
