package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.YearMonth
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
 *  - GET  /Booking/getCalendar, POST /Booking/Search, /Booking/MultiSearch  the booking search form's
 *    calendar and searches, with a route's territorial-continuity offer (booking-search.csv,
 *    booking-continuity.csv): XML
 *  - POST /services/Soap/u/{version}/{org}  Salesforce SOAP login (SalesforceWebService.login)
 *  - GET  /services/data/{version}/query/?q=  SOQL: the user's Account, the LoyaltyProgramMember with its
 *    currencies and tier (sf-members.csv, sf-tiers.csv) and the next loyaltyTier (SalesforceWebService)
 *  - GET  /services/apexrest/{LoyaltyProgramMember,AddClubCard/isActive,MileagePooling/context} and
 *    POST /services/apexrest/MileagePooling  member affiliation, additional-card status, points that can
 *    be transferred and the transfer itself (SalesforceClient): JSON
 *  - POST /Wallet/GoogleLoyaltyCardToken      loyalty card token for the wallet (WalletTokenAction): JSON
 *  - POST /exp-c360-eapi-mobile/api/notification/bulk  C360 trip notification (C360ApiService): JSON
 *  - POST /exp-amadeus-eapi-mobile/api/offer/{airportlist,themes,destination,months,offers} and
 *    /exp-amadeus-eapi-mobile/api/{myflight/search,flight/details,flight/timetables}  offers, My Flights,
 *    flight status and timetables (ApiClient): JSON
 *  - POST /exp-amadeus-eapi-mobile/api/billing/{search,send}  invoice request: booking search, data sent (billing view models): JSON
 *  - GET  /SpecialOffers/Search/ and /SpecialOffers/OfferDetail/{id}  the legacy special offers from a departure
 *    city and one offer's day fares (SpecialOffersSearchAction, SpecialOffersDetailAction): XML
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
        val params = form(ex.requestURI.rawQuery) + if (ex.requestMethod == "POST" && !path.startsWith("/services/") && !path.startsWith(AMADEUS) && !path.startsWith(WALLET)) form(body(ex)) else emptyMap()
        when {
            path == "/" -> ping(ex)
            path == "/AirportSearch/AirportsList" -> airports(ex, params["hash"])
            path == "/Passengers/CheckECouponCodeApp" -> eCoupon(ex, params["eCouponCode"])
            path == "/Booking/getCalendar" || path == "/Booking/Search" || path == "/Booking/MultiSearch" -> bookingSearchForm(ex, path.removePrefix("/Booking/"), params)
            path == "/exp-c360-eapi-mobile/api/notification/bulk" -> bulkNotification(ex, params["orderId"], params["creationDateTime"])
            path.startsWith(AMADEUS) -> amadeus(ex, path.removePrefix(AMADEUS), JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            path.startsWith("/services/Soap/u/") && ex.requestMethod == "POST" -> soapLogin(ex, body(ex))
            path.startsWith("/services/data/") && path.endsWith("/query/") -> query(ex, params["q"].orEmpty())
            path.startsWith("/services/apexrest/") -> apexRest(ex, path.removePrefix("/services/apexrest/"))
            path == WALLET && ex.requestMethod == "POST" -> walletToken(ex, JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            path == "/SpecialOffers/Search/" -> specialOffers(ex, params)
            path.startsWith("/SpecialOffers/OfferDetail/") -> specialOfferDetail(ex, path.removePrefix("/SpecialOffers/OfferDetail/"))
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

    /**
     * The offers and My Flights APIs. An unknown airport or route gets an "errors" list with HTTP 200,
     * as the callers read it from the body. Fares follow the route's price in offers.csv: months and
     * days (from today on) add a few euro by their number, and a return trip (one_way / only_outbound false) costs twice.
     * They go out in cents, as AppUtils.formatAmount reads them (the last two digits are the cents).
     */
    private fun amadeus(ex: HttpExchange, api: String, req: JsonObject) {
        fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        val airports = rows("airports.csv")
        fun airport(code: String) = airports.firstOrNull { it[0].equals(code, ignoreCase = true) }
        fun fail(code: String, detail: String) = json(ex, JsonObject().apply { add("errors", JsonArray().apply { add(obj("code" to code, "detail" to detail, "title" to code)) }) })
        val offers = rows("offers.csv")
        fun fare(from: String, to: String) = offers.filter { it[1] == from && it[2] == to }.minOfOrNull { it[3].toInt() }
        val trips = if (req.get("one_way")?.asBoolean ?: req.get("only_outbound")?.asBoolean ?: true) 1 else 2
        val out = JsonObject()
        when (api) {
            "offer/airportlist" -> {
                val list = airports.filter { it[4].equals(s("country"), ignoreCase = true) }
                if (list.isEmpty()) return fail("NO_AIRPORTS", "No airports in the country ${s("country")}")
                out.add("airports", arr(list) { obj("id" to it[0], "code" to it[0], "name" to it[1], "city" to it[2], "country" to it[3], "country_code" to it[4], "continent" to it[7], "latitude" to it[5], "longitude" to it[6]) })
            }
            "offer/themes" -> {
                val from = s("iata_departure")
                if (airport(from) == null) return fail("UNKNOWN_AIRPORT", "Unknown departure airport $from")
                val offered = offers.filter { it[1] == from }.map { it[0] }.toSet()
                out.add("themes", arr(rows("themes.csv").filter { it[0] in offered && (s("filter") != "YTH" || it[4] == "true") }) {
                    obj("theme_id" to it[0], "theme_name" to it[1], "image_name" to it[2], "highlighted" to (it[3] == "true"))
                })
            }
            "offer/destination" -> {
                val from = s("iata_departure")
                if (airport(from) == null) return fail("UNKNOWN_AIRPORT", "Unknown departure airport $from")
                val routes = offers.filter { it[0] == s("theme_id") && it[1] == from }
                val best = routes.minOfOrNull { it[3].toInt() }
                out.addProperty("iata_departure", from)
                out.addProperty("currency", s("currency"))
                out.add("cities", arr(routes) { r ->
                    val to = airport(r[2])
                    obj("id" to r[0] + r[2], "iata" to r[2], "city_name" to to?.get(2), "airport_name" to to?.get(1), "image" to r[2], "price" to "${r[3].toInt() * trips * 100}", "best_price" to (r[3].toInt() == best))
                })
            }
            "offer/months" -> {
                val base = fare(s("iata_departure"), s("iata_destination")) ?: return fail("NO_OFFERS", "No offers from ${s("iata_departure")} to ${s("iata_destination")}")
                val start = YearMonth.now()
                out.addProperty("iata_destination", s("iata_destination"))
                out.add("months", arr((0L until 12L).map { start.plusMonths(it) }) { m ->
                    obj("day" to "1", "month" to "${m.monthValue}", "year" to "${m.year}", "price" to "${(base + m.monthValue % 4 * 10) * trips * 100}")
                })
            }
            "offer/offers" -> {
                val base = fare(s("origin"), s("destination")) ?: return fail("NO_OFFERS", "No offers from ${s("origin")} to ${s("destination")}")
                val month = YearMonth.of(req.get("year").asInt, req.get("month").asInt)
                out.addProperty("destination", s("destination"))
                out.add("offers", arr((1..month.lengthOfMonth()).filter { !month.atDay(it).isBefore(java.time.LocalDate.now()) }) { d ->
                    obj("date" to "%02d-%02d-%d".format(d, month.monthValue, month.year), "price" to "${(base + d % 7 * 5) * trips * 100}")
                })
            }
            "myflight/search" -> {
                val bookings = rows("bookings.csv")
                out.add("result", arr(req.getAsJsonArray("flights")?.map { it.asJsonObject }.orEmpty()) { f ->
                    val pnr = f.get("pnr")?.asString ?: ""
                    val name = f.get("lastName")?.asString ?: ""
                    val b = bookings.firstOrNull { it[0].equals(pnr, ignoreCase = true) && it[1].equals(name, ignoreCase = true) }
                        ?: return@arr obj("pnr" to pnr, "surname" to name, "success" to false, "descr" to "No booking $pnr for $name")
                    // A booking's dates move on by whole years until its departure lies ahead.
                    val years = generateSequence(0) { it + 1 }.first { LocalDateTime.parse(b[5]).plusYears(it.toLong()).isAfter(LocalDateTime.now()) }
                    fun ahead(t: String) = "${t.take(4).toInt() + years}${t.drop(4)}"
                    val departure = LocalDateTime.parse(ahead(b[5]))
                    val leg = obj("from" to b[3], "to" to b[4], "departure" to ahead(b[5]), "arrival" to ahead(b[6]))
                    leg.add("checkinWindow", obj("open" to "${departure.minusHours(24)}", "close" to "${departure.minusHours(1)}"))
                    leg.add("segments", JsonArray().apply { add(obj("from" to b[3], "to" to b[4], "departure" to ahead(b[5]), "arrival" to ahead(b[6]), "flightNumber" to b[7], "operatingCarrier" to b[8])) })
                    obj("pnr" to b[0], "surname" to b[1], "success" to true, "descr" to "OK", "creationDateTime" to b[2])
                        .apply { add("data", JsonObject().apply { add("itineraries", JsonArray().apply { add(leg) }) }) }
                })
            }
            "flight/details" -> {
                val f = rows("flights.csv").firstOrNull { it[0] == s("marketingAirlineCode") && it[1] == s("marketingFlightNumber") }
                    ?: return fail("FLIGHT_NOT_FOUND", "No flight ${s("marketingAirlineCode")}${s("marketingFlightNumber")}")
                fun end(code: String, time: String) = obj("locationCode" to code, "dateTimeScheduled" to "${s("departureDate")}T$time", "dateTimeOperative" to "${s("departureDate")}T$time", "terminal" to f[7])
                val item = obj("aircraftCode" to f[6], "duration" to "%02d%02d".format(minutes(f) / 60, minutes(f) % 60), "flightStatus" to "beforeFlight")
                    .apply { addProperty("nextDaysScheduled", nextDays(f)); addProperty("nextDaysOperative", nextDays(f)) }
                item.add("departure", end(f[2], f[4])); item.add("arrival", end(f[3], f[5]))
                item.add("flight", obj("airlineCode" to f[0], "flightNumber" to f[1]))
                out.add("body", JsonObject().apply { add("data", JsonArray().apply { add(item) }) })
            }
            "flight/timetables" -> {
                val found = rows("flights.csv").filter { it[2] == s("originLocationCode") && it[3] == s("destinationLocationCode") && (s("marketingAirlineCode").isEmpty() || it[0] == s("marketingAirlineCode")) }
                if (found.isEmpty()) return fail("NO_FLIGHTS", "No flights from ${s("originLocationCode")} to ${s("destinationLocationCode")}")
                out.add("body", JsonObject().apply { add("data", arr(found.take(s("max").toIntOrNull() ?: found.size)) { f ->
                    fun end(code: String, time: String) = obj("locationCode" to code, "dateTime" to "${s("departureDate")}T$time", "terminal" to f[7])
                    val flight = obj("marketingAirlineCode" to f[0], "marketingFlightNumber" to f[1], "aircraftCode" to f[6]).apply { addProperty("duration", minutes(f)) }
                    flight.add("departure", end(f[2], f[4])); flight.add("arrival", end(f[3], f[5]))
                    val days = JsonArray().apply { java.time.DayOfWeek.values().forEach { add(it.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)) } }
                    JsonObject().apply { add("connectedFlights", JsonArray().apply { add(JsonObject().apply { add("flight", flight); addProperty("numberOfStops", 0); addProperty("nextDays", nextDays(f)); add("operatingDays", days) }) }) }
                }) })
            }
            "billing/search" -> {
                val bookings = rows("bookings.csv")
                val found = req.getAsJsonArray("search")?.map { it.asJsonObject }.orEmpty().mapNotNull { q ->
                    bookings.firstOrNull { it[0].equals(q.get("pnr")?.asString, ignoreCase = true) && it[1].equals(q.get("surname")?.asString, ignoreCase = true) }
                }
                out.add("result", arr(found) { b ->
                    val ticket = obj("NTkt" to "055" + b[0].hashCode().toUInt() % 10000000u, "tratta" to "${b[3]}-${b[4]}", "data_volo" to b[5].substringBefore('T'), "pnr" to b[0])
                    val info = obj("nome" to b[1], "paese" to "IT").apply { add("tickets", JsonArray().apply { add(ticket) }) }
                    obj("pnr" to b[0], "surname" to b[1], "success" to true, "descr" to "OK", "creationDateTime" to b[2])
                        .apply { add("data", JsonObject().apply { add("travelInfo", JsonArray().apply { add(info) }) }) }
                })
            }
            "billing/send" -> {
                if (req.getAsJsonArray("Tickets")?.size() ?: 0 == 0) return fail("NO_TICKETS", "No tickets to invoice")
                out.addProperty("response", "Invoice request for ${req.getAsJsonArray("Tickets").size()} ticket(s) sent to ${s("EmailInt")}")
            }
            else -> return send(ex, 404, "text/plain", "No endpoint for $api")
        }
        json(ex, out)
    }

    /** 1 when the arrival time is earlier than the departure time (the flight lands the next day). */
    private fun nextDays(f: List<String>) = if (java.time.LocalTime.parse(f[5]) < java.time.LocalTime.parse(f[4])) 1 else 0

    private fun minutes(f: List<String>) = java.time.Duration.between(java.time.LocalTime.parse(f[4]), java.time.LocalTime.parse(f[5])).toMinutes().toInt()

    private fun obj(vararg values: Pair<String, Any?>) = JsonObject().apply {
        values.forEach { (k, v) -> when (v) { null -> {}; is Boolean -> addProperty(k, v); else -> addProperty(k, v.toString()) } }
    }

    private fun <T> arr(items: List<T>, item: (T) -> JsonObject) = JsonArray().apply { items.forEach { add(item(it)) } }

    private fun json(ex: HttpExchange, body: JsonObject) = send(ex, 200, "application/json", body.toString())

    private fun sessionUser(ex: HttpExchange) = sessions[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()]

    private fun invalidSession(ex: HttpExchange) = send(ex, 401, "application/json", "[{\"message\":\"Session expired or invalid\",\"errorCode\":\"INVALID_SESSION_ID\"}]")

    /**
     * SOQL query of the logged-in user's records: the Account comes from the users file, the
     * LoyaltyProgramMember (for the user id the query names) from the members file with its tier from
     * the tiers file, and a loyaltyTier query gets the first tier above the sequence number it names.
     */
    private fun query(ex: HttpExchange, soql: String) {
        val user = sessionUser(ex) ?: return invalidSession(ex)
        val q = soql.replace('+', ' ')
        val tiers = rows("sf-tiers.csv")
        fun tierJson(t: List<String>) = "{\"Id\":\"${jsonEsc(t[1])}\",\"Name\":\"${jsonEsc(t[2])}\",\"Description\":\"${jsonEsc(t[3])}\",\"From_Points__c\":${t[4].toDouble()},\"To_Points__c\":${t[5].toDouble()},\"SequenceNumber\":${t[0].toInt()}}"
        val memberOf = Regex("FROM\\s+LoyaltyProgramMember\\b.*UserId__c\\s*=\\s*'([^']*)'", RegexOption.IGNORE_CASE).find(q)
        val nextAfter = Regex("FROM\\s+loyaltyTier\\s+WHERE\\s+SequenceNumber\\s*>\\s*(-?\\d+)", RegexOption.IGNORE_CASE).find(q)
        val records = if (Regex("FROM\\s+Account\\b", RegexOption.IGNORE_CASE).containsMatchIn(q)) {
            val names = user[5].split(" ", limit = 2)
            listOf("{\"Id\":\"${jsonEsc(user[3])}\",\"FirstName\":\"${jsonEsc(names[0])}\",\"LastName\":\"${jsonEsc(names.getOrElse(1) { "" })}\",\"PersonContactId\":\"${jsonEsc(user[4])}\"}")
        } else if (memberOf != null) {
            rows("sf-members.csv").filter { it[0] == memberOf.groupValues[1] }.map { m ->
                val tier = tiers.first { it[0] == m[2] }
                fun currency(points: String, primary: Boolean) = "{\"PointsBalance\":${points.toDouble()},\"LoyaltyProgramCurrency\":{\"IsPrimary\":$primary}}"
                "{\"Id\":\"0lm${jsonEsc(m[1])}\",\"MembershipNumber\":\"${jsonEsc(m[1])}\",\"RelatedCorporateMembershipId\":null," +
                    "\"Loyalty_Member_Currency\":{\"totalSize\":2,\"done\":true,\"records\":[${currency(m[4], true)},${currency(m[5], false)}]}," +
                    "\"Loyalty_Member_Tier\":{\"totalSize\":1,\"done\":true,\"records\":[{\"TierExpirationDate\":\"${jsonEsc(m[3])}\",\"LoyaltyTier\":${tierJson(tier)}}]}," +
                    "\"Loyalty_Requests__r\":null}"
            }
        } else if (nextAfter != null) {
            tiers.filter { it[0].toInt() > nextAfter.groupValues[1].toInt() }.sortedBy { it[0].toInt() }.take(1).map { "{\"Id\":\"${jsonEsc(it[1])}\",\"Name\":\"${jsonEsc(it[2])}\"}" }
        } else emptyList()
        send(ex, 200, "application/json", "{\"totalSize\":${records.size},\"done\":true,\"records\":[${records.joinToString(",")}]}")
    }

    /**
     * The member's corporate affiliation (LoyaltyProgramMember), additional-card status
     * (AddClubCard/isActive), transferable points (MileagePooling/context) and a points transfer
     * (MileagePooling) to another member named by card number, first and last name.
     */
    private fun apexRest(ex: HttpExchange, api: String) {
        val user = sessionUser(ex) ?: return invalidSession(ex)
        val member = rows("sf-members.csv").firstOrNull { it[0] == user[2] }
        when (api) {
            "LoyaltyProgramMember" -> {
                val affiliation = member?.takeIf { it[6].isNotEmpty() }?.let {
                    ",\"RelatedCorporateMembership\":{\"Account\":{\"RecordType\":{\"Name\":\"${jsonEsc(it[6])}\",\"DeveloperName\":\"${jsonEsc(it[7])}\"}}}"
                } ?: ""
                val records = member?.let { listOf("{\"Id\":\"0lm${jsonEsc(it[1])}\",\"MembershipNumber\":\"${jsonEsc(it[1])}\"$affiliation}") }.orEmpty()
                send(ex, 200, "application/json", "{\"totalSize\":${records.size},\"done\":true,\"records\":[${records.joinToString(",")}]}")
            }
            "AddClubCard/isActive" -> {
                val tier = member?.let { m -> rows("sf-tiers.csv").firstOrNull { it[0] == m[2] }?.get(2) }
                json(ex, obj("isActive" to (member?.get(8) == "true"), "assignedTier" to tier))
            }
            "MileagePooling/context" -> {
                val transferable = member?.get(9)?.toInt() ?: 0
                json(ex, JsonObject().apply {
                    addProperty("pointsCanBeTransfered", transferable); addProperty("pointsAlreadyTransfered", 0)
                    addProperty("maxPointsToTransfer", transferable); addProperty("availablePoints", member?.get(4)?.toDouble()?.toInt() ?: 0)
                })
            }
            "MileagePooling" -> {
                val req = JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject
                fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
                fun fail(status: Int, code: String, message: String) = send(ex, status, "application/json", "[{\"message\":\"${jsonEsc(message)}\",\"errorCode\":\"$code\"}]")
                val receiver = rows("sf-members.csv").firstOrNull { it[1] == s("frequentFlyer") }
                val receiverName = receiver?.let { r -> rows("sf-users.csv").firstOrNull { it[2] == r[0] }?.get(5) }
                when {
                    member == null -> fail(403, "NOT_ELIGIBLE", "The logged-in user is no loyalty member")
                    receiverName == null || !receiverName.equals("${s("firstName")} ${s("lastName")}", ignoreCase = true) -> fail(404, "MEMBER_NOT_FOUND", "No member ${s("frequentFlyer")} named ${s("firstName")} ${s("lastName")}")
                    receiver!![0] == member[0] -> fail(400, "NOT_ALLOWED", "Points cannot be transferred to the same member")
                    (req.get("transferredPoints")?.asInt ?: 0) > member[9].toInt() -> fail(400, "LIMIT_REACHED", "Only ${member[9]} points can be transferred")
                    else -> json(ex, obj("success" to true))
                }
            }
            else -> send(ex, 404, "application/json", "[{\"message\":\"No Apex REST resource $api\",\"errorCode\":\"NOT_FOUND\"}]")
        }
    }

    /** The wallet token stands for the card the request describes; a request without a card number is refused. */
    private fun walletToken(ex: HttpExchange, card: JsonObject) {
        val code = card.get("Code")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        if (code.isBlank()) return send(ex, 400, "application/json", "{\"message\":\"No card number\"}")
        val fields = listOf("Code", "Tier", "FirstName", "LastName", "ExpirationDate", "Language").joinToString("|") { card.get(it)?.takeIf { v -> !v.isJsonNull }?.asString.orEmpty() }
        json(ex, obj("token" to java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(fields.toByteArray())))
    }

    /**
     * The legacy special offers from a departure city of offers.csv: the one the request names
     * (cityCode), else the one nearest to its Latitude/Longitude, else the first. One offer a
     * destination at its lowest fare in euro; an unknown city gets the error the list shows.
     */
    private fun specialOffers(ex: HttpExchange, params: Map<String, String>) {
        val offers = rows("offers.csv")
        val airports = rows("airports.csv").associateBy { it[0] }
        val origins = offers.map { it[1] }.distinct()
        val lat = params["Latitude"]?.toDoubleOrNull()
        val lng = params["Longitude"]?.toDoubleOrNull()
        val from = params["cityCode"]?.takeIf { it.isNotEmpty() }
            ?: if (lat != null && lng != null) origins.minByOrNull { Math.hypot(airports[it]!![5].toDouble() - lat, airports[it]!![6].toDouble() - lng) }!! else origins.first()
        if (from !in origins) return xml(ex, errorBo("NO_OFFERS", "No special offers from $from"))
        fun city(code: String) = "<city>${esc(airports[code]?.get(2) ?: code)}</city><code>$code</code>"
        val sb = StringBuilder("<cities>")
        origins.forEach { sb.append("<city><code>$it</code><description>${esc(airports[it]?.get(2) ?: it)}</description></city>") }
        sb.append("</cities><selectedcity><city><code>$from</code><description>${esc(airports[from]?.get(2) ?: from)}</description></city></selectedcity><domesticoffers>")
        offers.filter { it[1] == from }.groupBy { it[2] }.forEach { (to, routes) ->
            sb.append("<offer><offerAction><type>internal</type><content>$from-$to</content></offerAction><id>$from-$to</id>")
                .append("<bestPrice>${routes.minOf { it[3].toInt() }}</bestPrice><departure>${city(from)}</departure><arrival>${city(to)}</arrival></offer>")
        }
        xml(ex, sb.append("</domesticoffers>").toString())
    }

    /**
     * One legacy offer ("FCO-CTA"): a fare in euro for each day from today to the end of next month,
     * the route's lowest fare in offers.csv plus a few euro by the day, and the lowest of them.
     */
    private fun specialOfferDetail(ex: HttpExchange, id: String) {
        val base = rows("offers.csv").filter { "${it[1]}-${it[2]}" == id }.minOfOrNull { it[3].toInt() }
            ?: return xml(ex, errorBo("OFFER_NOT_FOUND", "No special offer $id"))
        val airports = rows("airports.csv").associateBy { it[0] }
        fun city(code: String) = "<city>${esc(airports[code]?.get(2) ?: code)}</city><code>$code</code>"
        val today = java.time.LocalDate.now()
        val days = generateSequence(today) { it.plusDays(1) }.takeWhile { !it.isAfter(YearMonth.from(today).plusMonths(1).atEndOfMonth()) }.toList()
        fun price(d: java.time.LocalDate) = base + d.dayOfMonth % 7 * 5
        val sb = StringBuilder("<offer><id>$id</id><bestPrice>${days.minOf { price(it) }}</bestPrice>")
            .append("<departure>${city(id.substringBefore('-'))}</departure><arrival>${city(id.substringAfter('-'))}</arrival><bestPrices>")
        days.forEach { sb.append("<item><id>$id-$it</id><date>$it</date><price>${price(it)}</price></item>") }
        xml(ex, sb.append("</bestPrices></offer>").toString())
    }

    private fun errorBo(code: String, message: String) = "<error><code>$code</code><message>${esc(message)}</message></error>"

    /**
     * The booking search form (jobs B1–B4). getCalendar: the weekdays with flights on the route and on
     * its way back, over the coming year. Search and MultiSearch: the flights of the (first) leg's day,
     * each priced for the paying passengers, and for a route of a continuity region its notice, buttons
     * and fare options. An unknown airport, or a date that is not valid, past or out of order, gets an
     * error; a day without flights an empty list.
     */
    private fun bookingSearchForm(ex: HttpExchange, call: String, p: Map<String, String>) {
        val flights = rows("booking-search.csv")
        val airports = rows("airports.csv")
        val today = java.time.LocalDate.now()
        fun tag(name: String, value: Any?) = "<$name>${esc(value?.toString() ?: "")}</$name>"
        fun airport(code: String) = airports.firstOrNull { it[0] == code }
        fun unknown(vararg codes: String) = codes.firstOrNull { airport(it) == null }?.let { errorBo("UNKNOWN_AIRPORT", "Unknown airport $it") }
        fun day(s: String?) = listOf("dd-MM-yyyy", "dd-MM-yy").firstNotNullOfOrNull {
            runCatching { java.time.LocalDate.parse(s.orEmpty().replace('/', '-'), java.time.format.DateTimeFormatter.ofPattern(it)) }.getOrNull()
        }
        fun route(from: String, to: String) = flights.filter { it[2] == from && it[3] == to }
        fun weekdays(from: String, to: String) = java.time.DayOfWeek.values().joinToString("") { d ->
            tag(d.name.lowercase() + "Summer", route(from, to).any { "${d.value}" in it[6] })
        } + tag("startSummer", "${today}T00:00") + tag("endSummer", "${today.plusYears(1)}T00:00")
        fun flightList(from: String, to: String, date: java.time.LocalDate, paying: Int) =
            route(from, to).filter { "${date.dayOfWeek.value}" in it[6] }.joinToString("", "<volidiretti>", "</volidiretti>") { f ->
                "<volo><partenza>${tag("oraPartenza", f[4])}${tag("codeIATA", f[2])}${tag("citta", airport(f[2])!![2])}${tag("aereoporto", airport(f[2])!![1])}</partenza>" +
                    "<arrivo>${tag("oraArrivo", f[5])}${tag("codeIATA", f[3])}${tag("citta", airport(f[3])!![2])}</arrivo>" +
                    tag("prezzo", "${f[7].toInt() * paying},00") + tag("dataVolo", date.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))) + "</volo>"
            }
        fun continuity(from: String, to: String): String {
            val region = route(from, to).firstOrNull { it.getOrElse(8) { "" }.isNotEmpty() }?.get(8) ?: return ""
            val lang = if (ex.requestHeaders.getFirst("CultureLCID").orEmpty().startsWith("en")) "en" else "it"
            val buttons = listOf("True" to "Continuity fares for $region", "False" to "Standard fares")
                .joinToString("") { (entitled, label) -> "<button>${tag("descrizione", label)}${tag("valore", "${region}Amadeus$entitled")}${tag("continuita", entitled.lowercase())}</button>" }
            val options = rows("booking-continuity.csv").filter { it[0] == region }.joinToString("") { o ->
                "<fare>${tag("identifier", o[1])}${tag("descrizione", o[2])}${tag("farefamily", o[3])}<dettagli>" +
                    o[4].split(",").joinToString("") { "<dettaglio>${tag("code", it.substringBefore(":"))}${tag("descrizione", o[2])}${tag("subdescrizione", it.substringAfter(":"))}</dettaglio>" } +
                    "</dettagli></fare>"
            }
            return tag("continuitaterritoriale", region) +
                "<nuovacontinuitaterritoriale>${tag("url", "Resources/TerritorialContinuity/$lang/$region.html")}<buttonlist>$buttons</buttonlist></nuovacontinuitaterritoriale>" +
                "<continuitaterritorialeamadeus>${tag("VisualizzaSecondoDisclaimer", false)}${tag("titolo", "Territorial continuity $from-$to")}" +
                tag("messaggio", "Reduced fares between $region and the mainland for entitled passengers: choose your profile.") +
                "<elencooption>$options</elencooption></continuitaterritorialeamadeus>"
        }
        fun paying(count: (String) -> String?) = listOf("Adult", "Youth", "Child").sumOf { count("${it}PassengerNumber")?.toIntOrNull() ?: 0 }
        when (call) {
            "getCalendar" -> {
                val from = p["originIATA"].orEmpty()
                val to = p["destinationIATA"].orEmpty()
                unknown(from, to)?.let { return xml(ex, it) }
                xml(ex, "<root><availability>${weekdays(from, to)}</availability><availabilityRTN>${weekdays(to, from)}</availabilityRTN></root>")
            }
            "Search" -> {
                val from = p["Origin"].orEmpty()
                val to = p["Destination"].orEmpty()
                unknown(from, to)?.let { return xml(ex, it) }
                val out = day(p["DepartureDate"])?.takeIf { it >= today }
                    ?: return xml(ex, errorBo("INVALID_DATE", "No valid departure date: ${p["DepartureDate"].orEmpty()}"))
                if (p["Type"] == "Return" && day(p["ReturnDate"])?.takeIf { it >= out } == null) {
                    return xml(ex, errorBo("INVALID_DATE", "No valid return date: ${p["ReturnDate"].orEmpty()}"))
                }
                xml(ex, "<root>${continuity(from, to)}${flightList(from, to, out, paying { p[it] })}</root>")
            }
            "MultiSearch" -> {
                val legs = runCatching { JsonParser.parseString(p["MultiSearchModelList"]).asJsonArray.map { it.asJsonObject } }.getOrNull().orEmpty()
                fun s(leg: JsonObject, k: String) = leg.get(k)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                if (legs.isEmpty()) return xml(ex, errorBo("NO_LEGS", "The multi-city search has no legs"))
                legs.forEach { leg -> unknown(s(leg, "Origin"), s(leg, "Destination"))?.let { return xml(ex, it) } }
                val dates = legs.map { day(s(it, "DepartureDate")) ?: return xml(ex, errorBo("INVALID_DATE", "No valid date: ${s(it, "DepartureDate")}")) }
                if (dates[0] < today || dates.zipWithNext().any { (a, b) -> b < a }) return xml(ex, errorBo("INVALID_DATE", "The legs' dates are past or out of order"))
                xml(ex, "<root>${flightList(s(legs[0], "Origin"), s(legs[0], "Destination"), dates[0], paying { s(legs[0], it) })}</root>")
            }
        }
    }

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
        private const val AMADEUS = "/exp-amadeus-eapi-mobile/api/"
        private const val WALLET = "/Wallet/GoogleLoyaltyCardToken"

        /** Starts the stand-in on the port given (default 8088) and serves until the JVM stops. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = BackendStandIn(args.firstOrNull()?.toInt() ?: 8088).start()
            println("backend stand-in on ${s.url} (run the app with -Dbackend.url=${s.url})")
        }
    }
}
