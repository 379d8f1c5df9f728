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
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * Stand-in for the app's backend (not the real service): one small HTTP server on 127.0.0.1 that
 * answers in the format each client parses, building every answer from the request's own values
 * and the data files in stubs/server/data (airports, loyalty users, e-coupons).
 * An XML list is never sent empty: the app's XML reader (gson-xml) loses every element after an empty list.
 *  - GET  /                                 ping (PingAction): XML
 *  - GET  /AirportSearch/AirportsList?hash= airport list in the CultureLCID's language (AirportListRequest, AirportsUpdateService): XML
 *  - POST /Passengers/CheckECouponCodeApp   e-coupon check (ECouponRequest): XML
 *  - GET  /Booking/getCalendar, POST /Booking/Search, /Booking/MultiSearch  the booking search form's
 *    calendar and searches, with a route's territorial-continuity offer (booking-search.csv,
 *    booking-continuity.csv): XML
 *  - POST /services/Soap/u/{version}/{org}  Salesforce SOAP login (SalesforceWebService.login)
 *  - GET  /services/data/{version}/query/?q=  SOQL: the user's Account (sf-accounts.csv), the LoyaltyProgramMember with its
 *    currencies and tier (sf-members.csv, sf-tiers.csv), the next loyaltyTier and the account's Booking__c
 *    records (sf-bookings.csv) (SalesforceWebService)
 *  - GET  /services/apexrest/{LoyaltyProgramMember,AddClubCard/isActive,MileagePooling/context} and
 *    POST /services/apexrest/MileagePooling  member affiliation, additional-card status, points that can
 *    be transferred and the transfer itself (SalesforceClient): JSON
 *  - GET  /services/apexrest/LoyaltyTransactions, POST /services/apexrest/{RetroCredit,Affiliation/corporate,
 *    Affiliation/pmi,AddClubCard}  the member's transactions (sf-transactions.csv), a missing-points claim, a
 *    corporate or PMI affiliation (sf-affiliations.csv), an additional card (SalesforceClient): JSON
 *  - GET  / with a session as bearer, POST /loyalty/consents  the member portal's preferences page (HTML)
 *  - POST /Wallet/GoogleLoyaltyCardToken      loyalty card token for the wallet (WalletTokenAction): JSON
 *  - GET/POST /loyalty/{login,reset,signin}   the loyalty portal's pages opened in a web view: deleting the
 *    account (behind the login page), password reset, sign-up: HTML
 *  - POST /exp-c360-eapi-mobile/api/notification/bulk  C360 trip notification (C360ApiService): JSON
 *  - POST /exp-amadeus-eapi-mobile/api/offer/{airportlist,themes,destination,months,offers} and
 *    /exp-amadeus-eapi-mobile/api/{myflight/search,flight/details,flight/timetables}  offers, My Flights,
 *    flight status and timetables (ApiClient): JSON
 *  - GET  /CheckIn/BoardingPass?pnr=&passenger=  a checked-in passenger's PDF boarding pass (the web check-in's download link, PdfDownloader)
 *  - POST /exp-amadeus-eapi-mobile/api/billing/{search,send}  invoice request: booking search, data sent (billing view models): JSON
 *  - POST /Passengers/ModifyPassengers, /Passengers/UpdateModifyPassengers  passengers of an exchange booking
 *    and their changed details (mto-passengers.csv, mto-fields.csv): XML
 *  - POST /Payment/Init, /Payment/RedirectPayment  the payment of the cart, with its 3-D Secure page, and
 *    the purchase (payment-cards.csv): XML
 *  - POST /Booking/TerritorialContinuityCheck, /Flight/Select, /Flight/SelectMultiSlice, /Passengers/InfoPassenger
 *    and the list part of /Booking/Search  native booking: flight list, fare choice, passenger data with the ancillary
 *    offer (booking-search.csv, booking-brands.csv, booking-extras.csv), and /Payment/CartToInit, the priced cart: XML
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
            path == "/" && sessionUser(ex) != null || path == "/loyalty/consents" -> consentsPage(ex, params)
            path == "/" -> ping(ex)
            path == "/AirportSearch/AirportsList" -> airports(ex, params["hash"], ex.requestHeaders.getFirst("CultureLCID"))
            path == "/Passengers/CheckECouponCodeApp" -> eCoupon(ex, params["eCouponCode"])
            path == "/Booking/getCalendar" || path == "/Booking/Search" || path == "/Booking/MultiSearch" -> bookingSearchForm(ex, path.removePrefix("/Booking/"), params)
            path == "/exp-c360-eapi-mobile/api/notification/bulk" -> bulkNotification(ex, params["orderId"], params["creationDateTime"])
            path.startsWith(AMADEUS) -> amadeus(ex, path.removePrefix(AMADEUS), JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            path.startsWith("/services/Soap/u/") && ex.requestMethod == "POST" -> soapLogin(ex, body(ex))
            path.startsWith("/services/data/") && path.endsWith("/query/") -> query(ex, params["q"].orEmpty())
            path.startsWith("/services/apexrest/") -> apexRest(ex, path.removePrefix("/services/apexrest/"))
            path == BOARDING_PASS -> boardingPassPdf(ex, params["pnr"], params["passenger"])
            path == WALLET && ex.requestMethod == "POST" -> walletToken(ex, JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            path == "/Passengers/ModifyPassengers" -> mtoPassengers(ex, params)
            path == "/Passengers/UpdateModifyPassengers" -> mtoUpdate(ex, params)
            path == "/Payment/Init" -> paymentInit(ex, params)
            path == "/Payment/RedirectPayment" -> redirectPayment(ex, params)
            path.startsWith("/loyalty/") -> portalPage(ex, path.removePrefix("/loyalty/"), params)
            path == "/Booking/TerritorialContinuityCheck" -> continuityCheck(ex, params["accepted"])
            path == "/Flight/Select" || path == "/Flight/SelectMultiSlice" -> flightSelect(ex, params, path.endsWith("MultiSlice"))
            path == "/Passengers/InfoPassenger" -> infoPassenger(ex, params)
            path == "/Payment/CartToInit" -> cartToInit(ex, params)
            path == "/SpecialOffers/Search/" -> specialOffers(ex, params)
            path.startsWith("/SpecialOffers/OfferDetail/") -> specialOfferDetail(ex, path.removePrefix("/SpecialOffers/OfferDetail/"))
            else -> send(ex, 404, "text/plain", "No endpoint for ${ex.requestMethod} $path")
        }
    }

    private fun ping(ex: HttpExchange) {
        val culture = ex.requestHeaders.getFirst("CultureLCID") ?: ""
        xml(ex, "<culture>${esc(culture)}</culture><serverTime>${System.currentTimeMillis()}</serverTime>")
    }

    /** The list changes when the caller's hash differs from the hash of the list in the caller's language. */
    private fun airports(ex: HttpExchange, hash: String?, culture: String?) {
        if (hash.isNullOrEmpty()) return xml(ex, errorBo("MISSING_HASH", "The airport list request carries no hash"))
        val rows = airportsIn(culture)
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
        val total = cartTotal ?: selected?.let { (legs, pax) -> legs.sumOf { legPrice(it) } * (pax[0] + pax[1] + pax[3]) }
        couponDiscount = row[1].toInt()
        xml(ex, "<sconto>${esc(row[1])}</sconto><firstName>${esc(row[2])}</firstName><lastName>${esc(row[3])}</lastName>" +
            (total?.let { el("finalPrice", money(maxOf(0, it - row[1].toInt()))) } ?: ""))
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
     * as the callers read it from the body; its title, which the app shows, is the readable detail. Fares follow the route's price in offers.csv: months and
     * days (from today on) add a few euro by their number, and a return trip (one_way / only_outbound false) costs twice.
     * They go out in cents, as AppUtils.formatAmount reads them (the last two digits are the cents).
     */
    private fun amadeus(ex: HttpExchange, api: String, req: JsonObject) {
        fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        val airports = rows("airports.csv")
        fun airport(code: String) = airports.firstOrNull { it[0].equals(code, ignoreCase = true) }
        fun fail(code: String, detail: String) = json(ex, JsonObject().apply { add("errors", JsonArray().apply { add(obj("code" to code, "detail" to detail, "title" to detail)) }) })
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
                val (departure, arrival) = flightTimes(f, s("departureDate")) ?: return fail("INVALID_DATE", "Not a ddMMyy date: ${s("departureDate")}")
                fun end(code: String, time: LocalDateTime) = obj("locationCode" to code, "dateTimeScheduled" to "$time", "dateTimeOperative" to "$time", "terminal" to f[7])
                val item = obj("aircraftCode" to f[6], "duration" to "%02d%02d".format(minutes(f) / 60, minutes(f) % 60), "flightStatus" to flightStatus(departure, arrival))
                    .apply { addProperty("nextDaysScheduled", nextDays(f)); addProperty("nextDaysOperative", nextDays(f)) }
                item.add("departure", end(f[2], departure)); item.add("arrival", end(f[3], arrival))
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
                val missing = listOf("Nome", "EmailInt", "IndSped", "Cap", "LocSped", "Paese").filter { s(it).isBlank() }
                val badEmail = s("EmailInt").isNotBlank() && !s("EmailInt").matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                if (missing.isNotEmpty() || badEmail) return json(ex, JsonObject().apply { add("errors", arr(missing + listOfNotNull("EmailInt".takeIf { badEmail })) { f ->
                    if (f in missing) obj("code" to "MISSING_FIELD", "detail" to "$f is required", "title" to f) else obj("code" to "INVALID_EMAIL", "detail" to "Not an e-mail address: ${s(f)}", "title" to f)
                }) })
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

    private fun sessionUser(ex: HttpExchange) = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.let { sessions[it] }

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
            accountRecords(user, q)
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
        } else if (Regex("FROM\\s+Booking__c\\b", RegexOption.IGNORE_CASE).containsMatchIn(q)) bookingRecords(user) else emptyList()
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
                val affiliation = (affiliations[user[2]] ?: member?.let { it[6] to it[7] })?.takeIf { it.first.isNotEmpty() }?.let {
                    ",\"RelatedCorporateMembership\":{\"Account\":{\"RecordType\":{\"Name\":\"${jsonEsc(it.first)}\",\"DeveloperName\":\"${jsonEsc(it.second)}\"}}}"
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
            "LoyaltyTransactions" -> transactions(ex, user, member)
            "RetroCredit" -> retroCredit(ex, user, JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            "Affiliation/corporate", "Affiliation/pmi" -> affiliation(ex, user, member, api.substringAfter('/').uppercase(), JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
            "AddClubCard" -> addClubCard(ex, user, member, JsonParser.parseString(body(ex).ifBlank { "{}" }).asJsonObject)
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

    // ---- Payment and the purchase (jobs B11, B12) ----
    // payment-cards.csv: card numbers with a set outcome (3-D Secure, paid at once, refused); any
    // other number that passes the Luhn check goes through 3-D Secure. A 3-D Secure payment waits
    // under its PaymentRef for Payment/RedirectPayment. What is paid is the cart of the last
    // selection less the e-coupon checked since (as the backend's session), for its passengers.

    @Volatile private var travellers: List<List<String>> = emptyList()
    @Volatile private var couponDiscount = 0
    private val pendingPayments = java.util.concurrent.ConcurrentHashMap<String, Map<String, String>>()

    private fun luhn(number: String) = number.length in 13..19 && number.all { it.isDigit() } &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    /**
     * Payment/Init: a card that fails the Luhn check, has expired or is listed as refused gets the
     * error the app shows; an approved card books at once; any other card gets the 3-D Secure page
     * (a Model3DsPaymentForm) whose links return to the app with the PaymentRef and the result.
     * The no-card type (4194304) books only when nothing is due.
     */
    private fun paymentInit(ex: HttpExchange, p: Map<String, String>) {
        if (selected == null || cartTotal == null) return xml(ex, errorBo("NO_CART", "There is no confirmed cart to pay"))
        val due = maxOf(0, cartTotal!! - couponDiscount)
        if (p["PaymentType"] == "4194304") return xml(ex, if (due == 0) purchase(p, 0) else errorBo("AMOUNT_DUE", "${money(due)} EUR are still to be paid"))
        val number = p["CreditCardNumber"].orEmpty()
        val card = rows("payment-cards.csv").firstOrNull { it[0] == number }
        val expiry = runCatching { YearMonth.of(p["ExpirationYear"]!!.toInt(), p["ExpirationMonth"]!!.toInt()) }.getOrNull()
        val refused = when {
            !luhn(number) -> "The card number is not valid"
            expiry == null || expiry < YearMonth.now() -> "The card has expired"
            card?.get(1) == "declined" -> card[2]
            else -> null
        }
        if (refused != null) return xml(ex, errorBo("CARD_DECLINED", refused))
        if (card?.get(1) == "approved") return xml(ex, purchase(p, due))
        val ref = UUID.randomUUID().toString().replace("-", "").take(16).uppercase()
        pendingPayments[ref] = p
        fun link(result: String) = esc("${url}Payment/Return3DS?PaymentRef=$ref&ResultCode=$result&Mac=${Integer.toHexString("$ref$result".hashCode())}")
        send(ex, 200, "text/xml; charset=utf-8", "<Model3DsPaymentForm><html><body><h3>3-D Secure</h3><p>Confirm the payment of ${money(due)} EUR with the card ending ${number.takeLast(4)}.</p>" +
            "<p><a href=\"${link("0")}\">Confirm</a></p><p><a href=\"${link("1")}\">Cancel</a></p></body></html></Model3DsPaymentForm>")
    }

    /** Payment/RedirectPayment: the 3-D Secure page's result for a waiting payment (ResultCode 0 confirms it). */
    private fun redirectPayment(ex: HttpExchange, p: Map<String, String>) {
        val ref = p["paymentRef"].orEmpty()
        val waiting = pendingPayments.remove(ref) ?: return xml(ex, errorBo("UNKNOWN_PAYMENT", "No payment $ref is waiting"))
        if (p["resultCode"] != "0" || p["mac"] != Integer.toHexString("$ref${p["resultCode"]}".hashCode())) return xml(ex, errorBo("3DS_FAILED", "The card holder was not authenticated: the payment was not made"))
        xml(ex, purchase(waiting, maxOf(0, (cartTotal ?: 0) - couponDiscount)))
    }

    /**
     * The purchase (AcquistaBO): a PNR made from the payer and the legs, a ticket for each
     * passenger, the legs as the thank-you page and My Flights read them (the check-in window opens
     * two days before a departure and closes an hour before it).
     */
    private fun purchase(p: Map<String, String>, paid: Int): String {
        val (legs, _) = selected!!
        val pnr = Integer.toString(("${p["LastName"]}|${p["Email"]}|" + legs.joinToString("+") { legId(it) }).hashCode() and 0x7fffffff, 36).uppercase().padStart(6, 'X').takeLast(6)
        couponDiscount = 0
        val airports = rows("airports.csv")
        fun airport(code: String) = airports.firstOrNull { it[0] == code }
        val time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
        fun departure(l: Leg) = l.day.atTime(java.time.LocalTime.parse(l.flight[4]))
        fun node(code: String, at: LocalDateTime) = airport(code).let { a ->
            el("airportCode", code) + el("airportName", a?.get(1)) + el("cityCode", code) + el("cityName", a?.get(2)) + el("countryCode", a?.get(4)) + el("countryName", a?.get(3)) + el("time", at.format(time))
        }
        val names = travellers.joinToString("") { "<passenger>${el("firstname", it[0])}${el("lastname", it[1])}</passenger>" }
        val routes = legs.mapIndexed { i, l ->
            val out = departure(l)
            val arrival = l.day.plusDays(nextDays(l.flight).toLong()).atTime(java.time.LocalTime.parse(l.flight[5]))
            "<route>" + el("type", if (i == 0) "outbound" else "inbound") + el("pnr", pnr) + el("status", "confirmed") +
                "<checkinWindow>${el("open", out.minusDays(2).format(time))}${el("closed", out.minusHours(1).format(time))}${el("enabled", "true")}</checkinWindow>" +
                "<flights><flight>${el("code", l.flight[0] + l.flight[1])}<origin>${node(l.flight[2], out)}</origin><destination>${node(l.flight[3], arrival)}</destination></flight></flights>" +
                "<passengers>$names</passengers></route>"
        }.joinToString("")
        fun summary(l: Leg) = el("dataPartenza", l.day.format(java.time.format.DateTimeFormatter.ofPattern("EEE dd/MM/yyyy", java.util.Locale.ENGLISH)).uppercase()) +
            el("carrier", l.flight[0]) + el("flightNumber", l.flight[1]) + el("oraPartenza", l.flight[4]) + el("oraArrivo", l.flight[5]) +
            el("fromcity", airport(l.flight[2])?.get(2)) + el("fromiata", l.flight[2]) + el("tocity", airport(l.flight[3])?.get(2)) + el("toiata", l.flight[3]) +
            "<regoletariffarie>${el("name", l.brand[1])}${el("price", money(legPrice(l)))}</regoletariffarie>"
        val card = p["CreditCardNumber"].orEmpty()
        val checkin = !LocalDateTime.now().isBefore(departure(legs[0]).minusDays(2))
        return "<riepilogo>" + el("pnr", pnr) + el("emailpagamento", p["Email"]) + el("totalePagato", money(paid)) + el("currency", "EUR") +
            el("mezzoPagamento", if (card.isEmpty()) "" else "**** ${card.takeLast(4)}") + el("mezzoPagamentoID", p["PaymentType"]) + el("ischeckinavailable", checkin) +
            "<andata>${summary(legs[0])}</andata>" + (if (legs.size == 2) "<ritorno>${summary(legs[1])}</ritorno>" else "") +
            "<passengers>" + travellers.mapIndexed { i, t -> "<passenger>${el("nome", t[0])}${el("cognome", t[1])}${el("tipo", t[2])}<biglietti><biglietto>${el("numero", "055" + "%010d".format((pnr.hashCode().toLong() and 0xffffffL) * 10 + i))}</biglietto></biglietti></passenger>" }.joinToString("") + "</passengers>" +
            "<itineraries><itinerary>${el("pnr", pnr)}<routes>$routes</routes><passengers>$names</passengers></itinerary></itineraries></riepilogo>"
    }

    // ---- Passengers of an exchange booking (job B13) ----
    // mto-passengers.csv: the passengers of a booking; mto-fields.csv: the details each can change.
    // Like the backend's session, the stand-in keeps the booking last opened (an update names only
    // the passenger) and the details sent for each passenger.

    @Volatile private var mtoBooking: String? = null
    private val mtoValues = java.util.concurrent.ConcurrentHashMap<String, Map<String, String>>()

    /** Passengers/ModifyPassengers: the passengers of the booking (PNR and a passenger's surname) with their fields. */
    private fun mtoPassengers(ex: HttpExchange, p: Map<String, String>) {
        val pnr = p["PNR"].orEmpty().trim().uppercase()
        val passengers = rows("mto-passengers.csv").filter { it[0] == pnr }
        if (passengers.none { it[2].equals(p["LastName"]?.trim(), ignoreCase = true) }) return xml(ex, errorBo("BOOKING_NOT_FOUND", "No booking $pnr for ${p["LastName"].orEmpty()}"))
        mtoBooking = pnr
        val fields = rows("mto-fields.csv")
        xml(ex, "<root><passengerList>" + passengers.joinToString("") { r ->
            val values = mtoValues["$pnr|${r[1]}|${r[2]}".uppercase()].orEmpty()
            "<passenger>" + el("nome", r[1]) + el("cognome", r[2]) + el("type", r[3]) + el("tier", r.getOrElse(4) { "" }) + el("stato", values.isNotEmpty()) +
                "<itemList>" + fields.filter { r[3] in it[5].split(",") }.joinToString("") { f ->
                    "<item>" + el("itemType", f[1]) + el("itemMandatory", f[3]) + el("itemModified", true) + el("itemPersistent", f[4]) + "<itemValues>" +
                        f[0].split("|").indices.joinToString("") { i ->                 // a phone's prefix and number
                            val (key, hint) = f[0].split("|")[i] to f[2].split("|")[i]
                            val choices = f[6].split("|")[i].split(",").filter { it.isNotEmpty() }.map { it.substringBefore("=") to it.substringAfter("=") }
                            "<itemValue>" + el("itemKey", key) + el("itemHint", hint) + el("itemDescription", hint) + el("itemUserSelected", key in values) +
                                el("keyPosition", maxOf(0, choices.indexOfFirst { it.second == values[key] })) + "<itemValueList>" + choices.ifEmpty { listOf(key to null) }.joinToString("") { (k, d) ->
                                    "<value>" + el("valueKey", k) + el("valueData", d ?: values[key]) + el("valueDescription", d ?: hint) + "</value>" } + "</itemValueList></itemValue>"
                        } + "</itemValues></item>"
                } + "</itemList></passenger>"
        } + "</passengerList></root>")
    }

    /** Passengers/UpdateModifyPassengers: a passenger of the booking last opened gets the details sent; a malformed e-mail or document is refused. */
    private fun mtoUpdate(ex: HttpExchange, p: Map<String, String>) {
        val pnr = mtoBooking ?: return xml(ex, errorBo("NO_BOOKING", "No booking has been opened"))
        val who = rows("mto-passengers.csv").firstOrNull { it[0] == pnr && it[1].equals(p["nome"], true) && it[2].equals(p["cognome"], true) }
            ?: return xml(ex, errorBo("PASSENGER_NOT_FOUND", "No passenger ${p["nome"].orEmpty()} ${p["cognome"].orEmpty()} in $pnr"))
        val values = runCatching { JsonParser.parseString(p["itemValueOut"]).asJsonArray.associate { it.asJsonObject.let { v -> v.get("itemKey").asString to v.get("data").asString.trim() } } }.getOrNull()
            ?: return xml(ex, errorBo("NO_VALUES", "The request carries no details"))
        val refused = when {
            values["EMAIL"]?.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) == false -> "Not an e-mail address: ${values["EMAIL"]}"
            values["DOCUMENT"]?.matches(Regex("[A-Za-z0-9]{5,12}")) == false -> "Not a document number: ${values["DOCUMENT"]}"
            else -> null
        }
        if (refused != null) return xml(ex, el("esito", "KO") + el("message", refused))
        val key = "$pnr|${who[1]}|${who[2]}".uppercase()
        mtoValues[key] = mtoValues[key].orEmpty() + values
        xml(ex, el("esito", "OK") + el("message", ""))
    }

    /**
     * A portal page is a form for the member's e-mail (and password, to delete the account); the
     * form's answer follows the users file: deletion needs the right password, a reset a known
     * e-mail, a sign-up an e-mail that is no member's yet.
     */
    private fun portalPage(ex: HttpExchange, page: String, form: Map<String, String>) {
        val title = mapOf("login" to "Delete your account", "reset" to "Reset your password", "signin" to "Join the programme")[page]
            ?: return send(ex, 404, "text/html", "<html><body>No portal page ${esc(page)}</body></html>")
        val email = form["email"].orEmpty().trim()
        val user = rows("sf-users.csv").firstOrNull { it[0].equals(email, ignoreCase = true) }
        val answer = when {
            ex.requestMethod != "POST" -> "<form method=\"post\"><input name=\"email\" type=\"email\"/>" +
                (if (page == "login") "<input name=\"password\" type=\"password\"/>" else "") + "<button>OK</button></form>"
            page == "login" -> if (user != null && user[1] == form["password"]) "The account of ${esc(user[5])} will be deleted." else "Wrong e-mail or password."
            page == "reset" -> if (user != null) "A reset link was sent to ${esc(email)}." else "No member has the e-mail ${esc(email)}."
            else -> if (user != null) "${esc(email)} is already a member." else "Welcome: a confirmation was sent to ${esc(email)}."
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>$title</title></head><body><h1>$title</h1><p>$answer</p></body></html>")
    }

    /**
     * airports.csv with the name, city and country that airport-names.csv gives in the CultureLCID's
     * language ("it", "it_IT", "it-IT"); a language without names there keeps the file's own.
     */
    private fun airportsIn(culture: String?): List<List<String>> {
        val language = culture.orEmpty().substringBefore('_').substringBefore('-').lowercase()
        val names = rows("airport-names.csv").filter { it[1] == language }.associateBy { it[0] }
        return rows("airports.csv").map { r -> names[r[0]]?.let { listOf(r[0]) + it.subList(2, 5) + r.drop(4) } ?: r }
    }

    /** A flight's departure and arrival on the day a flight-status request names (ddMMyy); null for another form. */
    private fun flightTimes(f: List<String>, ddMMyy: String): Pair<LocalDateTime, LocalDateTime>? {
        val day = runCatching { java.time.LocalDate.parse(ddMMyy, java.time.format.DateTimeFormatter.ofPattern("ddMMyy")) }.getOrNull() ?: return null
        return day.atTime(java.time.LocalTime.parse(f[4])) to day.plusDays(nextDays(f).toLong()).atTime(java.time.LocalTime.parse(f[5]))
    }

    /** The status the flight-status detail maps: before departure, in flight, or landed, by the time now. */
    private fun flightStatus(departure: LocalDateTime, arrival: LocalDateTime) = LocalDateTime.now().let {
        if (it < departure) "beforeFlight" else if (it < arrival) "inFlight" else "flightLanded"
    }

    /**
     * The PDF boarding pass that the web check-in links to (downloadUrl, saved by PdfDownloader): a
     * one-page PDF naming the booking's flight and the passenger ("First-Last") when the booking
     * ([pnr]) holds that surname; anything else is not found.
     */
    private fun boardingPassPdf(ex: HttpExchange, pnr: String?, passenger: String?) {
        val b = rows("bookings.csv").firstOrNull { it[0].equals(pnr, ignoreCase = true) && it[1].equals(passenger?.substringAfterLast('-'), ignoreCase = true) }
            ?: return send(ex, 404, "text/plain", "No boarding pass for ${passenger ?: ""} on ${pnr ?: ""}")
        val text = "BOARDING PASS ${b[0]} ${passenger!!.replace('-', ' ').uppercase()} ${b[8]}${b[7]} ${b[3]}-${b[4]} ${b[5].take(16).replace('T', ' ')}"
        val stream = "BT /F1 12 Tf 20 100 Td (${text.replace("(", "").replace(")", "")}) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n").append(offsets.joinToString("") { "%010d 00000 n \n".format(it) })
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        send(ex, 200, "application/pdf", pdf.toString())
    }

    /** Consents as last saved on the member portal (promotional, targeted), by user id; the accounts file holds the rest. */
    private val consents = java.util.concurrent.ConcurrentHashMap<String, Pair<Boolean, Boolean>>()

    /** Affiliations accepted in this run (record type name, developer name), by user id. */
    private val affiliations = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String>>()

    /** Tickets claimed in this run ("code-number"), and the member each member gave an additional card to (user ids). */
    private val claims = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val additionalCards = java.util.concurrent.ConcurrentHashMap<String, String>()

    private fun apexError(ex: HttpExchange, status: Int, code: String, message: String) =
        send(ex, status, "application/json", "[{\"message\":\"${jsonEsc(message)}\",\"errorCode\":\"$code\"}]")

    /**
     * The user's person Account (users and accounts files, the consents as last saved on the portal);
     * a query for another user's Account (UserId__pc) finds none.
     */
    private fun accountRecords(user: List<String>, soql: String): List<String> {
        val other = Regex("UserId__pc\\s*=\\s*'([^']*)'", RegexOption.IGNORE_CASE).find(soql)?.groupValues?.get(1)
        if (other != null && other != user[2]) return emptyList()
        val a = rows("sf-accounts.csv").firstOrNull { it[0] == user[3] }
        val names = user[5].split(" ", limit = 2)
        val (promotional, targeted) = consents[user[2]] ?: ((a?.get(12) == "true") to (a?.get(13) == "true"))
        return listOf(obj("Id" to user[3], "FirstName" to names[0], "LastName" to names.getOrElse(1) { "" }, "PersonContactId" to user[4],
            "PersonEmail" to user[0], "Gender__pc" to a?.get(1), "MiddleName" to a?.get(2)?.ifEmpty { null }, "Phone_Prefix__pc" to a?.get(3),
            "Phone" to a?.get(4), "PersonBirthdate" to a?.get(5), "PersonMailingStreet" to a?.get(6), "PersonMailingCity" to a?.get(7),
            "PersonMailingState" to a?.get(8), "PersonMailingPostalCode" to a?.get(9), "PersonMailingCountry" to a?.get(10),
            "Inviter_Code__pc" to a?.get(11), "Loyalty_Promotional_communications__pc" to promotional,
            "Loyalty_Targeted_promotional_comms__pc" to targeted).toString())
    }

    /**
     * The member portal's preferences page, opened with the session as bearer (the consents screen's
     * edit icon): a form of the two consents, which posted (to /loyalty/consents, with the session) saves them.
     */
    private fun consentsPage(ex: HttpExchange, form: Map<String, String>) {
        val session = form["session"] ?: ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = session?.let { sessions[it] } ?: return send(ex, 401, "text/html", "<html><body><p>Your session has expired: log in again.</p></body></html>")
        if (ex.requestMethod == "POST") consents[user[2]] = (form["promotional"] == "true") to (form["targeted"] == "true")
        val account = JsonParser.parseString(accountRecords(user, "").first()).asJsonObject
        fun box(name: String, key: String) =
            "<label><input type=\"checkbox\" name=\"$name\" value=\"true\"${if (account.get(key).asBoolean) " checked" else ""}/> $name</label>"
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>Your preferences</title></head><body><h1>Your preferences</h1>" +
            (if (ex.requestMethod == "POST") "<p>Your preferences were saved.</p>" else "") +
            "<form method=\"post\" action=\"/loyalty/consents\"><input type=\"hidden\" name=\"session\" value=\"${esc(session!!)}\"/>" +
            box("promotional", "Loyalty_Promotional_communications__pc") + box("targeted", "Loyalty_Targeted_promotional_comms__pc") +
            "<button>Save</button></form></body></html>")
    }

    /** The member's transactions (transactions file) with the balances of the members file and the points earned and spent. */
    private fun transactions(ex: HttpExchange, user: List<String>, member: List<String>?) {
        member ?: return apexError(ex, 404, "MEMBER_NOT_FOUND", "The logged-in user is no loyalty member")
        val rows = rows("sf-transactions.csv").filter { it[0] == user[2] }
        val points = rows.map { it[6].toInt() }
        json(ex, JsonObject().apply {
            add("transactions", arr(rows) { t ->
                obj("activityDate" to t[1], "activity" to t[2], "transClass" to t[3].ifEmpty { null }, "type" to t[4], "ticketNumber" to t[5].ifEmpty { null },
                    "noQualifingBalance" to t[6], "balance" to t[7], "ancillary" to t[8].ifEmpty { null })
            })
            add("point", JsonObject().apply {
                addProperty("spent", -points.filter { it < 0 }.sum()); addProperty("accrual", points.filter { it > 0 }.sum())
                addProperty("nonQualifyingBalance", member[4].toDouble().toInt()); addProperty("balance", member[5].toDouble().toInt())
            })
            addProperty("counter", rows.size)
        })
    }

    /**
     * A claim of a ticket's missing points: the contact must be the logged-in member's, the ticket a 3-digit
     * airline code and a 10-digit number, neither credited to the member (transactions file) nor claimed before.
     */
    private fun retroCredit(ex: HttpExchange, user: List<String>, req: JsonObject) {
        fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        val ticket = "${s("Ticket_Code__c")}-${s("Ticket_Number__c")}"
        when {
            s("Contact__c") != user[4] -> apexError(ex, 400, "INVALID_CONTACT", "The contact ${s("Contact__c")} is not the logged-in member")
            !ticket.matches(Regex("\\d{3}-\\d{10}")) -> apexError(ex, 400, "INVALID_TICKET", "$ticket is no ticket number")
            rows("sf-transactions.csv").any { it[0] == user[2] && it[5] == ticket } || !claims.add(ticket) ->
                apexError(ex, 409, "DUPLICATE_CLAIM", "The points of ticket $ticket were already credited or claimed")
            else -> json(ex, obj("id" to "a0C" + ticket.filter(Char::isDigit), "success" to true))
        }
    }

    /**
     * A corporate or PMI affiliation by the company's code (FQBT, affiliations file); a corporate one needs
     * an e-mail on the company's domain. A member already affiliated, an unknown code or another domain is
     * refused; an accepted one is the member's affiliation from the next login on.
     */
    private fun affiliation(ex: HttpExchange, user: List<String>, member: List<String>?, type: String, req: JsonObject) {
        fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        val company = rows("sf-affiliations.csv").firstOrNull { it[0].equals(s("FQBT"), ignoreCase = true) && it[1] == type }
        when {
            member == null -> apexError(ex, 404, "MEMBER_NOT_FOUND", "The logged-in user is no loyalty member")
            affiliations.containsKey(user[2]) || member[6].isNotEmpty() -> apexError(ex, 409, "ALREADY_AFFILIATED", "The member is already affiliated")
            company == null -> apexError(ex, 404, "NOT_FOUND", "No $type agreement has the code ${s("FQBT")}")
            type == "CORPORATE" && !s("corporateEmail").endsWith("@" + company[3], ignoreCase = true) ->
                apexError(ex, 400, "BAD_REQUEST", "${s("corporateEmail")} is no e-mail address of ${company[2]}")
            else -> {
                affiliations[user[2]] = (if (type == "PMI") "PMI" else "Corporate") to type
                json(ex, obj("id" to "a0R" + user[2].takeLast(6), "success" to true))
            }
        }
    }

    /**
     * An additional card for another member (card number, first and last name as in the members and users
     * files): the caller's card must allow one (members file), one card a member, to no member who holds one.
     */
    private fun addClubCard(ex: HttpExchange, user: List<String>, member: List<String>?, req: JsonObject) {
        fun s(k: String) = req.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        val receiver = rows("sf-members.csv").firstOrNull { it[1] == s("frequentFlyer") }
        val receiverName = receiver?.let { r -> rows("sf-users.csv").firstOrNull { it[2] == r[0] }?.get(5) }
        when {
            member?.get(8) != "true" -> apexError(ex, 403, "NOT_ALLOWED", "The member's card allows no additional card")
            additionalCards.containsKey(user[2]) -> apexError(ex, 409, "LIMIT_REACHED", "The member has given an additional card already")
            receiverName == null || !receiverName.equals("${s("firstName")} ${s("lastName")}", ignoreCase = true) ->
                apexError(ex, 404, "MEMBER_NOT_FOUND", "No member ${s("frequentFlyer")} named ${s("firstName")} ${s("lastName")}")
            receiver!![0] == user[2] || receiver[8] == "true" || additionalCards.containsValue(receiver[0]) ->
                apexError(ex, 400, "NOT_ELIGIBLE", "Member ${s("frequentFlyer")} cannot receive an additional card")
            else -> { additionalCards[user[2]] = receiver[0]; json(ex, obj("success" to true)) }
        }
    }

    /**
     * The Booking__c records that the logged-in user's account holds (sf-bookings.csv), each with its
     * flights (from bookings.csv) and passengers as JSON text fields, as SalesforceWebService reads them.
     */
    private fun bookingRecords(user: List<String>): List<String> {
        val flights = rows("bookings.csv")
        return rows("sf-bookings.csv").filter { it[0] == user[3] }.mapNotNull { b ->
            val f = flights.firstOrNull { it[0] == b[1] } ?: return@mapNotNull null
            val segment = obj("FlightNumber" to f[8] + f[7], "Origin" to f[3], "Destination" to f[4], "Departure" to f[5], "Arrival" to f[6])
            val flight = obj("Origin" to f[3], "Destination" to f[4], "Departure" to f[5], "Arrival" to f[6]).apply { add("Segments", JsonArray().apply { add(segment) }) }
            val passengers = arr(b[2].split(",")) { p -> p.split("/").let { obj("Name" to it[0], "Surname" to it[1], "Type" to it[2], "ETicket" to it[3]) } }
            obj("Id" to "a0B${b[1]}", "Account__c" to b[0], "PNR__c" to b[1], "CreatedDate" to f[2], "Flights__c" to JsonArray().apply { add(flight) }, "Passengers__c" to passengers).toString()
        }
    }

    // ---- Booking (jobs B5–B10): flight list, fare choice, passenger data, ancillaries ----
    // Data: booking-search.csv (the search form's flights and fares), booking-brands.csv (fare brands),
    // booking-extras.csv (insurance, bags, lounge, fast track, seats). A fare's solution id carries
    // the legs chosen so far ("AZ2040@2027-01-15@YC", joined by "+"), the return date still to
    // choose ("R2027-01-20") and the passenger counts ("adults.children.infants.youth"), so Flight/Select
    // is built from its request alone. Like the backend's session, the stand-in keeps the last
    // search (for the continuity check) and the last priced selection (for the passenger data,
    // the e-coupon and the cart).

    private class Leg(val flight: List<String>, val day: LocalDate, val brand: List<String>)

    @Volatile private var lastSearch: Map<String, String> = emptyMap()
    @Volatile private var selected: Pair<List<Leg>, List<Int>>? = null
    @Volatile private var contact = listOf("", "", "")
    @Volatile private var cartTotal: Int? = null

    /** Every seat map: rows 1 to 6 of seats A to D, aisle seats B and C, the emergency exit in row 3; some seats taken by a rule on the flight number. */
    private fun seatType(row: Int, col: Int) = if (col == 1 || col == 2) "Aisle" else if (row == 3) "WindowExitSeat" else "Window"

    private fun seatTaken(flightNumber: Int, row: Int, col: Int) = (row * 7 + col + flightNumber) % 5 == 0

    /** A list answer in its root, with [head] before it; an error as it is. */
    private fun rooted(list: String, head: String = "") = if (list.startsWith("<error>")) list else "<root>$head$list</root>"

    private fun el(name: String, value: Any?) = "<$name>${esc(value?.toString() ?: "")}</$name>"

    private fun money(euro: Int) = "$euro,00"

    private fun requestDay(s: String?): LocalDate? = listOf("dd-MM-yyyy", "dd-MM-yy").firstNotNullOfOrNull {
        runCatching { LocalDate.parse(s ?: "", java.time.format.DateTimeFormatter.ofPattern(it)) }.getOrNull()
    }

    /** The counts adults.children.infants.youth of a search request. */
    private fun paxOf(p: Map<String, String>) = listOf("Adult", "Child", "Infant", "Youth").joinToString(".") { (p["${it}PassengerNumber"]?.toIntOrNull() ?: 0).toString() }

    private fun fare(f: List<String>, day: LocalDate) = f[7].toInt() + day.dayOfMonth % 7 * 5

    private fun legPrice(l: Leg) = fare(l.flight, l.day) + l.brand[2].toInt()

    private fun legId(l: Leg) = "${l.flight[0]}${l.flight[1]}@${l.day}@${l.brand[0]}"

    private fun parseLeg(id: String): Leg? {
        val (flight, day, brand) = id.split("@").takeIf { it.size == 3 } ?: return null
        return Leg(rows("booking-search.csv").firstOrNull { it[0] + it[1] == flight } ?: return null,
            runCatching { LocalDate.parse(day) }.getOrNull() ?: return null,
            rows("booking-brands.csv").firstOrNull { it[0] == brand } ?: return null)
    }

    /** The last search again: with the continuity fares when the traveller accepted them. */
    private fun continuityCheck(ex: HttpExchange, accepted: String?) =
        xml(ex, flightsAnswer(lastSearch, !accepted.isNullOrEmpty() && accepted != "false"))

    /** The list of a search request, with or without the continuity fares. */
    private fun flightsAnswer(p: Map<String, String>, continuity: Boolean): String {
        val day = requestDay(p["DepartureDate"]) ?: return errorBo("INVALID_DATE", "No valid departure date: ${p["DepartureDate"] ?: ""}")
        val back = if (p["Type"] == "Return") requestDay(p["ReturnDate"]) ?: return errorBo("INVALID_DATE", "No valid return date: ${p["ReturnDate"] ?: ""}") else null
        if (back != null && back < day) return errorBo("INVALID_DATE", "The return is before the departure")
        return rooted(bookingList(p["Origin"] ?: "", p["Destination"] ?: "", day, back, paxOf(p), "", continuity))
    }

    /**
     * The flights of booking-search.csv flying [day] from [from] to [to], as the native list reads
     * them: the selection, the date ribbon (the return's for a list after the outbound choice), and each
     * flight with its fare brands (the continuity brands when [continuity] and the route has them). The
     * flight list comes last: it may be empty.
     */
    private fun bookingList(from: String, to: String, day: LocalDate, back: LocalDate?, pax: String, chosen: String, continuity: Boolean): String {
        val route = rows("booking-search.csv").filter { it[2] == from && it[3] == to }
        val flights = route.filter { "${day.dayOfWeek.value}" in it[6] }
        if (route.isEmpty()) return errorBo("NO_FLIGHTS", "No flights from $from to $to")
        if (day < LocalDate.now()) return errorBo("INVALID_DATE", "The date $day is past")
        val brands = rows("booking-brands.csv").filter { it[8] != "true" || continuity && route.any { f -> f[8].isNotEmpty() } }
        val best = flights.minOfOrNull { fare(it, day) }
        val paying = pax.split(".").let { it[0].toInt() + it[1].toInt() + it[3].toInt() }
        fun ribbon(from: String, to: String, day: LocalDate): String {
            val all = rows("booking-search.csv").filter { it[2] == from && it[3] == to }
            val days = (-3L..3L).map { day.plusDays(it) }.filter { it >= LocalDate.now() }
            fun price(d: LocalDate) = all.filter { "${d.dayOfWeek.value}" in it[6] }.minOfOrNull { fare(it, d) }
            val lowest = days.mapNotNull { price(it) }.minOrNull()
            return days.joinToString("") { d -> val price = price(d)
                "<item>" + el("tabDate", "${d}T00:00") + el("price", price?.let { money(it) }) + el("currency", "EUR") + el("selected", d == day) + el("isBestPrice", price == lowest) + "</item>" }
        }
        val ribbonData = if (chosen.isEmpty()) "<outboundTab>${ribbon(from, to, day)}</outboundTab>" + (back?.let { "<returnTab>${ribbon(to, from, it)}</returnTab>" } ?: "")
            else "<returnTab>${ribbon(from, to, day)}</returnTab>"
        val flightsXml = flights.joinToString("") { f ->
            val legs = brands.map { Leg(f, day, it) }
            val end = (back?.let { "/R$it" } ?: "") + "/$pax"
            "<volo>" + legXml(f, day) + el("prezzo", money(legs.minOf { legPrice(it) } * paying)) + el("dataVolo", day.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))) +
                el("isBestPrice", if (fare(f, day) == best) "True" else "False") + "<tariffe>" + legs.joinToString("") { brandXml(it, chosen + legId(it) + end) } + "</tariffe></volo>"
        }
        val (a, c, i) = pax.split(".")
        return "<selezione><andata>${placeXml(route[0], day)}</andata>${el("numAdulti", a)}${el("numBambini", c)}${el("numInfanti", i)}</selezione>" +
            "<ribbonData>$ribbonData</ribbonData><volidiretti>$flightsXml</volidiretti>"
    }

    /** A flight's departure and arrival as the flight list reads them (partenza, arrivo). */
    private fun legXml(f: List<String>, day: LocalDate): String {
        val airports = rows("airports.csv")
        fun city(code: String) = airports.firstOrNull { it[0] == code }?.get(2) ?: code
        return "<partenza>${el("oraPartenza", f[4])}${el("codeIATA", f[2])}${el("citta", city(f[2]))}${el("aereoporto", airports.firstOrNull { it[0] == f[2] }?.get(1))}</partenza>" +
            "<arrivo>${el("oraArrivo", f[5])}${el("codeIATA", f[3])}${el("citta", city(f[3]))}</arrivo>" + (if (nextDays(f) > 0) el("travelday", "+1") else "")
    }

    /** A leg as the selection reads it (andata, ritorno): date, departure, arrival. */
    private fun placeXml(f: List<String>, day: LocalDate): String {
        val airports = rows("airports.csv")
        fun end(code: String) = el("code", code) + el("city", airports.firstOrNull { it[0] == code }?.get(2) ?: code) + el("cityCode", code)
        return el("currency", "EUR") + el("data", day.format(java.time.format.DateTimeFormatter.ofPattern("EEE dd/MM/yyyy", java.util.Locale.ITALIAN))) +
            el("departureDate", day) + "<departure>${end(f[2])}</departure><arrival>${end(f[3])}</arrival>"
    }

    private fun brandXml(l: Leg, solution: String): String {
        val b = l.brand
        val price = money(legPrice(l))
        val minutes = minutes(l.flight).let { if (it < 0) it + 24 * 60 else it }
        val rules = listOf("Hand baggage" to b[3], "Hold baggage" to b[4], "Seat choice" to b[5], "Change" to b[6], "Refund" to b[7])
            .joinToString("") { "<regola>${el("descrizione", it.first)}${el("valore", it.second)}</regola>" }
        return "<brand>" + el("selectedSolutionId", solution) + el("name", b[1]) + el("currency", "EUR") + el("price", price) + el("code", b[0]) +
            el("originalPrice", price) + el("originalFare", b[0]) + "<brandDetail><dettagliovoli><dettagliovolo>" + el("carrier", l.flight[0]) +
            el("flightNumber", l.flight[1]) + el("partenza", l.flight[4]) + el("arrivo", l.flight[5]) + el("durata", "${minutes / 60}h ${minutes % 60}'") +
            "</dettagliovolo></dettagliovoli><regoletariffarie>" + el("typeTariffa", b[0]) + el("name", b[1]) + el("price", price) +
            el("bagagliomano", b[3]) + el("bagagliostiva", b[4]) + el("sceltaposto", b[5]) + "<regole>$rules</regole></regoletariffarie></brandDetail></brand>"
    }

    /**
     * Flight/Select and Flight/SelectMultiSlice: an outbound fare of a round trip gets the return
     * list, a multi-city fare the next leg's list ("M" part: the legs still to choose, FROM-TO@date
     * joined by ","), any other the priced selection with the passenger form.
     */
    private fun flightSelect(ex: HttpExchange, p: Map<String, String>, multi: Boolean) {
        val parts = (p["SelectedSolutionId"] ?: "").split("/")
        val legs = parts[0].split("+").map { parseLeg(it) ?: return xml(ex, errorBo("UNKNOWN_SOLUTION", "No fare ${p["SelectedSolutionId"] ?: ""}")) }
        val pax = parts.last().takeIf { it.matches(Regex("\\d+\\.\\d+\\.\\d+\\.\\d+")) } ?: return xml(ex, errorBo("UNKNOWN_SOLUTION", "No passengers in ${parts.last()}"))
        val back = parts.firstOrNull { it.startsWith("R") }?.drop(1)
        val next = parts.firstOrNull { it.startsWith("M") }?.drop(1)?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        val continuity = legs.last().brand[8] == "true"
        val out = legs.last().flight
        when {
            back != null -> xml(ex, rooted(bookingList(out[3], out[2], LocalDate.parse(back), null, pax, parts[0] + "+", continuity)))
            multi && next.isNotEmpty() -> {
                val (route, day) = next[0].split("@")
                xml(ex, rooted(bookingList(route.substringBefore("-"), route.substringAfter("-"), LocalDate.parse(day), null,
                    (if (next.size > 1) "M" + next.drop(1).joinToString(",") + "/" else "") + pax, parts[0] + "+", continuity), "<adb><section>selectflight</section></adb>"))
            }
            else -> xml(ex, selectionAnswer(legs, pax.split(".").map { it.toInt() }, multi))
        }
    }

    /** The priced selection (SelectVoloBO): legs, prices for the paying passengers, the passenger form's fields. */
    private fun selectionAnswer(legs: List<Leg>, pax: List<Int>, multi: Boolean): String {
        selected = legs to pax
        cartTotal = null
        val paying = pax[0] + pax[1] + pax[3]
        val prices = legs.map { legPrice(it) * paying }
        val types = List(pax[0]) { "Adult" } + List(pax[1]) { "Child" } + List(pax[2]) { "Infant" } + List(pax[3]) { "Young" }
        val passengers = types.mapIndexed { i, t ->
            val birth = t != "Adult"
            "<passenger>" + el("index", i) + el("type", t) + el("infostype", t) + el("nome", "") + el("cognome", "") + el("secondname", "false") +
                el("datanascita", birth) + el("datanascita_mandatory", birth) + el("sesso", "false") + el("sesso_mandatory", "false") +
                "<nazionalita>${el("value", "false")}</nazionalita>" + el("numeropassaporto", "false") + el("codice", "true") + el("blueBizCode", "false") +
                "<programmafedelta>${el("value", "true")}<fidelities><fidelity>${el("code", "AZ")}${el("descrizione", "Volare")}</fidelity></fidelities></programmafedelta></passenger>"
        }.joinToString("")
        val countries = rows("airports.csv").map { it[4] to it[3] }.distinct()
        return "<root>" + (if (multi) "<adb><section>infopax</section></adb>" else "") +
            "<selezione><andata>${placeXml(legs[0].flight, legs[0].day)}</andata>" + (if (legs.size == 2 && !multi) "<ritorno>${placeXml(legs[1].flight, legs[1].day)}</ritorno>" else "") +
            el("numAdulti", pax[0] + pax[3]) + el("numBambini", pax[1]) + el("numInfanti", pax[2]) + el("price", money(prices.sum())) + "</selezione>" +
            "<prices><andataPrice>${el("currency", "EUR")}${el("price", money(prices[0]))}</andataPrice>" +
            (if (legs.size > 1) "<ritornoPrice>${el("currency", "EUR")}${el("price", money(prices.drop(1).sum()))}</ritornoPrice>" else "") +
            "<totale>${el("currency", "EUR")}${el("price", money(prices.sum()))}</totale></prices>" +
            el("ShowEcoupon", "true") + "<passengers>$passengers</passengers><nazioni>" + countries.joinToString("") { "<nazione>${el("code", it.first)}${el("descrizione", it.second)}</nazione>" } + "</nazioni>" +
            "<phone>${el("value", "true")}<typephones><typephone>${el("code", "M")}${el("descrizione", "Mobile")}</typephone></typephones></phone>" +
            "<phoneprefixcode>${el("value", "true")}<typephoneprefixcodes>" + countries.joinToString("") { "<t>${el("code", it.first)}${el("descrizione", it.second)}</t>" } +
            "</typephoneprefixcodes></phoneprefixcode>" + "</root>"
    }

    /**
     * Passengers/InfoPassenger: the passengers of the last priced selection (all named) get its
     * ancillary offer from booking-extras.csv: insurance, a seat map per leg (seats taken by a rule
     * on flight, row and seat), extra bags, lounge and fast track per passenger and leg.
     */
    private fun infoPassenger(ex: HttpExchange, p: Map<String, String>) {
        val (legs, pax) = selected ?: return xml(ex, errorBo("NO_SELECTION", "No flight has been selected"))
        val passengers = runCatching { JsonParser.parseString(p["Passengers"]).asJsonArray.map { it.asJsonObject } }.getOrNull()
            ?: return xml(ex, errorBo("NO_PASSENGERS", "The request carries no passengers"))
        fun s(o: JsonObject, k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        if (passengers.size != pax.sum()) return xml(ex, errorBo("PASSENGERS_MISMATCH", "${passengers.size} passengers for a booking of ${pax.sum()}"))
        passengers.firstOrNull { s(it, "Name").isEmpty() || s(it, "LastName").isEmpty() }
            ?.let { return xml(ex, errorBo("MISSING_NAME", "Passenger ${s(it, "Index").toIntOrNull()?.plus(1) ?: ""} has no name")) }
        contact = listOf(s(passengers[0], "Name"), s(passengers[0], "LastName"), s(passengers[0], "ContactEmail"))
        travellers = passengers.map { listOf(s(it, "Name"), s(it, "LastName"), s(it, "Type")) }
        val extras = rows("booking-extras.csv")
        fun extra(kind: String) = extras.first { it[0] == kind }
        fun priceOf(row: List<String>) = money(row[2].toInt())
        val airports = rows("airports.csv")
        fun city(code: String) = airports.firstOrNull { it[0] == code }?.get(2) ?: code
        val seated = passengers.filter { s(it, "Type") != "Infant" }
        fun person(o: JsonObject, l: Leg) = el("name", s(o, "Name")) + el("lastName", s(o, "LastName")) + el("middleName", "") + el("iataStart", l.flight[2]) +
            el("iataEnd", l.flight[3]) + el("cityStart", city(l.flight[2])) + el("cityEnd", city(l.flight[3])) + el("passengerType", s(o, "Type")) +
            el("departureDate", l.day) + el("idUser", s(o, "Index"))
        fun offer(row: List<String>) = el("price", priceOf(row)) + el("code", row[1]) + el("currency", "EUR") + el("enable", "true") + el("set", "false")
        val seatTypes = extras.filter { it[0] == "seat" }
        val seatMaps = legs.joinToString("") { l ->
            val number = l.flight[1].toInt()
            val rowsXml = (1..6).joinToString("") { row ->
                val seats = SEATS.mapIndexed { col, n ->
                    "<seat>${el("number", n)}${el("type", seatType(row, col))}${el("superType", "S")}${el("availability", if (seatTaken(number, row, col)) "occupied" else "free")}</seat>"
                }
                "<seatmaprow>${el("rownumber", row)}<seats>${seats.joinToString("")}</seats></seatmaprow>"
            }
            val seatPax = passengers.joinToString("") { o ->
                "<passenger>${el("currency", "EUR")}${el("priceseat", "0")}${el("name", s(o, "Name"))}${el("lastname", s(o, "LastName"))}" +
                    el("paxtype", when (s(o, "Type")) { "Child" -> "CHD"; "Infant" -> "INF"; else -> "ADT" }) +
                    listOf("paxTier", "popupTitle", "popupMessage", "labelMessage", "paidRow", "paidNumber").joinToString("") { el(it, "") } + "<typeSeats>" +
                    seatTypes.joinToString("") { "<typeSeat>${el("type", it[1])}<featureSeats><featureSeat>${el("superType", "S")}${el("priceSeat", priceOf(it))}</featureSeat></featureSeats></typeSeat>" } +
                    "</typeSeats></passenger>"
            }
            "<flightseatmap><flight>${el("flightnumber", number)}${el("flightcode", l.flight[0] + l.flight[1])}${el("cabin", "Economy")}${el("carrier", l.flight[0])}" +
                "<from>${el("code", l.flight[2])}${el("cityfrom", city(l.flight[2]))}${el("departuredate", l.day)}${el("departuretime", l.flight[4])}</from><to>${el("code", l.flight[3])}</to></flight>" +
                "<seatmap>${el("cabintype", "Economy")}${el("startingrow", 1)}${el("endingrow", 6)}<seatmapsectors><seatmapsector><seatmaprows>$rowsXml</seatmaprows></seatmapsector></seatmapsectors></seatmap>" +
                "<passengers>$seatPax</passengers><infoSeat><features><feature>${el("superType", "S")}${el("description", "Standard")}${el("visibleInLegend", "true")}<messages>" +
                seatTypes.joinToString("") { el("message", it[3]) } + "</messages></feature></features></infoSeat></flightseatmap>"
        }
        val perLeg = { tag: String, body: (JsonObject, Leg) -> String -> legs.joinToString("") { l -> seated.joinToString("") { "<$tag>${body(it, l)}</$tag>" } } }
        val insurance = extra("insurance")
        xml(ex, "<root><insurance>${el("totalinsurancecost", money(insurance[2].toInt() * passengers.size))}${el("currency", "EUR")}" +
            el("policynumber", "${insurance[1]}-${legId(legs[0]).substringBefore("@")}") + el("typeoftrip", if (legs.size > 1) "AR" else "A") +
            el("insuranceCartMessage", insurance[3]) + "<listmessagges>${el("message", insurance[3])}</listmessagges>" + el("insuranceDisclaimer", insurance[3]) + "</insurance>" +
            "<flightseatmaps>$seatMaps</flightseatmaps>" +
            "<extraBaggages>" + perLeg("extraBaggage") { o, l ->
                val included = l.brand[4].substringBefore(" x").toIntOrNull() ?: 0   // the brand's hold bags; one price a bag, up to two bags beyond the fare's
                person(o, l) + "<listaPrezzi>" + (0 until included + 2).joinToString("") { "<prezzo>${offer(extra("baggage"))}</prezzo>" } + "</listaPrezzi>" +
                    el("numMaxBaggage", included + 2) + el("numAlreadyBaggage", included) + el("numBaggageChoice", included) } + "</extraBaggages>" +
            "<extraLounges>" + perLeg("extraLounge") { o, l -> person(o, l) + el("numMaxLounge", 1) + el("numAlreadyLounge", 0) + "<prezzoLounge>${offer(extra("lounge"))}</prezzoLounge>" } + "</extraLounges>" +
            "<extraFastTrack>" + perLeg("extraFastTrack") { o, l -> person(o, l) + el("numMaxFastTrack", 1) + el("numAlreadyFastTrack", 0) + "<prezzoFastTrack>${offer(extra("fasttrack"))}</prezzoFastTrack>" } + "</extraFastTrack>" +
            "<passengers>" + passengers.joinToString("") { o -> "<passenger>${listOf("Name", "LastName", "Type", "Index").joinToString("") { el(it, s(o, it)) }}</passenger>" } + "</passengers>" +
            el("extrabaggageTitle", extra("baggage")[3]) + el("loungeTitle", extra("lounge")[3]) + el("fastTrackTitle", extra("fasttrack")[3]) + "</root>")
    }

    /**
     * Payment/CartToInit: the cart of the last selection priced from booking-extras.csv (insurance
     * for every passenger, each seat by its type, bags, lounge and fast track by code), with the
     * payment form's fields. A seat that the seat map shows taken, or an item not offered, is refused.
     */
    private fun cartToInit(ex: HttpExchange, p: Map<String, String>) {
        val (legs, pax) = selected ?: return xml(ex, errorBo("NO_SELECTION", "No flight has been selected"))
        val extras = rows("booking-extras.csv")
        fun items(k: String) = runCatching { JsonParser.parseString(p[k] ?: "[]").asJsonArray.map { it.asJsonObject } }.getOrDefault(emptyList())
        fun s(o: JsonObject, k: String) = o.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        var total = legs.sumOf { legPrice(it) } * (pax[0] + pax[1] + pax[3])
        if (p["insurance"] == "true") total += extras.first { it[0] == "insurance" }[2].toInt() * pax.sum()
        for (seat in items("seatMapPassengerPreferences")) {
            val leg = legs.firstOrNull { it.flight[1] == s(seat, "FlightNumber") } ?: return xml(ex, errorBo("UNKNOWN_FLIGHT", "No flight ${s(seat, "FlightNumber")} in the booking"))
            val row = s(seat, "Row").toIntOrNull() ?: 0
            val col = SEATS.indexOf(s(seat, "Number"))
            if (row !in 1..6 || col < 0 || seatTaken(leg.flight[1].toInt(), row, col)) return xml(ex, errorBo("SEAT_NOT_AVAILABLE", "Seat $row${s(seat, "Number")} is not available"))
            total += extras.first { it[0] == "seat" && it[1] == seatType(row, col) }[2].toInt()
        }
        for (kind in listOf("extraBaggagePreferences", "extraLoungePreferences", "extraFastTrackPreferences")) for (item in items(kind)) {
            total += extras.firstOrNull { it[1] == s(item, "code") && it[0] != "seat" }?.get(2)?.toInt() ?: return xml(ex, errorBo("UNKNOWN_EXTRA", "No extra ${s(item, "code")}"))
        }
        cartTotal = total
        couponDiscount = 0
        val (name, lastName, email) = contact
        val countries = rows("airports.csv").map { it[4] to it[3] }.distinct()
        xml(ex, "<root><selezione><andata>${placeXml(legs[0].flight, legs[0].day)}</andata>" + (if (legs.size == 2) "<ritorno>${placeXml(legs[1].flight, legs[1].day)}</ritorno>" else "") +
            el("numAdulti", pax[0] + pax[3]) + el("numBambini", pax[1]) + el("numInfanti", pax[2]) + "</selezione>" + el("totPagare", money(total)) +
            "<nazioni>" + countries.joinToString("") { "<nazione>${el("code", it.first)}${el("descrizione", it.second)}</nazione>" } + "</nazioni>" +
            el("ae", "1") + "<creditcards>" + extras.filter { it[0] == "card" }.joinToString("") { "<card>${el("type", it[1])}${el("description", it[3])}</card>" } + "</creditcards>" +
            el("nome", name) + el("cognome", lastName) + el("email", email) + el("amexAvailability", "False") + el("loyalty_used_points", "0") + "</root>")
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
                lastSearch = p
                xml(ex, rooted(bookingList(from, to, out, if (p["Type"] == "Return") day(p["ReturnDate"]) else null, paxOf(p), "", false), continuity(from, to)))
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
        private const val BOARDING_PASS = "/CheckIn/BoardingPass"
        private val SEATS = listOf("A", "B", "C", "D")

        /** Starts the stand-in on the port given (default 8088) and serves until the JVM stops. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = BackendStandIn(args.firstOrNull()?.toInt() ?: 8088).start()
            println("backend stand-in on ${s.url} (run the app with -Dbackend.url=${s.url})")
        }
    }
}
