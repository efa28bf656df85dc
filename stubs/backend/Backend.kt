// Stands in for the coupons backend: an in-memory server of the routes the app calls (shared BACKEND.md).
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

object Sms {
    private val codes = Collections.synchronizedMap(HashMap<String, String>())
    fun last(phone: String): String? = codes[phone]
    internal fun send(phone: String, code: String) {
        codes[phone] = code
        println("SMS to $phone: $code")
    }
}

class Account {
    var id = 0
    var type = "user"
    var shop: Int? = null
    var first_name = ""
    var last_name = ""
    var phone = ""
    var email = ""
    var password = ""
    var photo = ""
    var city: Int? = null
    var gender: Int? = null
    var active = 0
    var provider_id: String? = null
    var provider: String? = null
    var code: String? = null
    var reset: String? = null
    var token = UUID.randomUUID().toString()
}

class Order(val id: Int, val offer: JsonObject, val client: Account, val quantity: Int, val code: String, val paid: Long, val end: Long) {
    var used: Long? = null
}

private class Fail(val code: Int, val key: String) : Exception(key)

private fun JsonObject.i(k: String) = get(k).asInt
private fun JsonObject.d(k: String) = get(k).asDouble
private fun JsonObject.s(k: String) = get(k).asString
private fun arr(l: List<JsonElement>) = JsonArray().apply { l.forEach { add(it) } }

private fun conv(e: JsonElement, f: (JsonElement) -> JsonElement?): JsonElement = f(e) ?: when (e) {
    is JsonObject -> JsonObject().also { o -> e.entrySet().forEach { o.add(it.key, conv(it.value, f)) } }
    is JsonArray -> JsonArray().also { a -> e.forEach { a.add(conv(it, f)) } }
    else -> e
}

private fun form(s: String?) = (s ?: "").split("&").filter { it.contains("=") }
    .associate { p -> p.split("=", limit = 2).map { URLDecoder.decode(it, "UTF-8").trim() }.let { it[0] to it[1] } }

private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()

class Backend(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int = server.address.port
    val baseUrl = "http://127.0.0.1:${this.port}/api/"
    private val root = "http://127.0.0.1:${this.port}/"
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val data = conv(JsonParser.parseString(File(System.getProperty("dealapp.backend.data", "stubs/backend/data.json")).readText())) {
        if (it is JsonPrimitive && it.isString && it.asString.startsWith("images/")) JsonPrimitive(root + it.asString) else null
    }.asJsonObject
    private val texts = data["messages"].asJsonObject
    private val shops = data["shops"].asJsonArray.map { it.asJsonObject }
    private val offers = data["offers"].asJsonArray.map { it.asJsonObject }
    private val accounts = data["accounts"].asJsonArray.mapIndexed { n, e -> gson.fromJson(e, Account::class.java).apply { id = n + 1 } }.toMutableList()
    private val orders = mutableListOf<Order>()
    private val files = mutableMapOf("placeholder.png" to png(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply {
        for (x in 0 until 64) for (y in 0 until 64) setRGB(x, y, 0xDDDDDD)
    }))
    val contacts = mutableListOf<Map<String, String>>()

    private inner class Req(ex: HttpExchange) {
        val lang = if (ex.requestHeaders.getFirst("Accept-Language")?.trim() == "en") "en" else "ar"
        val token = ex.requestHeaders.getFirst("Authorization")?.trim()?.removePrefix("Bearer ")?.trim()
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val body: ByteArray = ex.requestBody.readBytes()
        private val boundary = contentType.substringAfter("boundary=", "").trim('"')
        /** A multipart body's parts, each its headers and its content. */
        val parts = if (boundary.isEmpty()) emptyList() else String(body, Charsets.ISO_8859_1).split("--$boundary")
            .filter { it.contains("\r\n\r\n") }.map { it.substringBefore("\r\n\r\n") to it.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        // Values come in the query, a form body, or a multipart body's text parts (passwords do).
        val q = form(ex.requestURI.rawQuery) + (if (contentType.startsWith("application/x-www-form-urlencoded")) form(String(body, Charsets.UTF_8)) else emptyMap()) +
            parts.filter { !it.first.contains("filename=") }.mapNotNull { (h, v) ->
                Regex("name=\"([^\"]*)\"").find(h)?.let { it.groupValues[1] to String(v.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8).trim() }
            }
        fun s(k: String) = q[k] ?: ""
        fun t(k: String) = texts[k].asJsonObject[lang].asString
        fun need(vararg k: String) = k.map { s(it) }.also { if (it.any(String::isEmpty)) throw Fail(422, "required") }
    }

    private fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { add(it.first, it.second as? JsonElement ?: gson.toJsonTree(it.second)) } }
    private fun cities() = data["countries"].asJsonArray.flatMap { it.asJsonObject["data"].asJsonArray.map { c -> c.asJsonObject } }
    private fun shop(id: Int) = shops.first { it.i("id") == id }
    private fun offer(id: String) = offers.find { it.i("id") == id.toIntOrNull() } ?: throw Fail(404, "not_found")
    private fun fmt(t: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date(t))
    private fun num(v: Double): Number = Math.round(v * 100).let { if (it % 100 == 0L) it / 100 else it / 100.0 }
    private fun finalPrice(o: JsonObject) = o.d("price") * (100 - o.d("discount_per")) / 100
    private fun status(o: Order) = if (o.used != null) "used" else if (System.currentTimeMillis() >= o.end) "expired" else "active"

    private fun auth(r: Req, type: String?) = accounts.find { it.token == r.token && (type == null || it.type == type) } ?: throw Fail(401, "unauthorized")

    private fun user(a: Account) = obj(
        "id" to a.id, "type" to a.type, "first_name" to a.first_name, "last_name" to a.last_name,
        "service_provider" to a.shop?.let { shop(it)["name"] }, "phone" to a.phone, "email" to a.email, "photo" to a.photo,
        "city" to cities().find { it.i("id") == a.city }, "gender" to a.gender, "active" to a.active
    )

    private fun session(a: Account) = obj("user" to user(a), "token" to a.token)

    private fun sendCode(a: Account, reset: Boolean = false) {
        val c = generateSequence { (1000..9999).random().toString() }.first { c -> accounts.none { it.reset == c } }
        if (reset) a.reset = c else a.code = c
        Sms.send(a.phone, c)
    }

    private fun unique(self: Account?, phone: String, email: String) {
        if (accounts.any { it !== self && it.phone == phone }) throw Fail(422, "phone_taken")
        if (accounts.any { it !== self && it.email.equals(email, true) }) throw Fail(422, "email_taken")
    }

    private fun upload(r: Req): String? {
        val (head, content) = r.parts.find { it.first.contains("name=\"photo\"") } ?: return null
        val ext = Regex("filename=\"[^\"]*\\.(\\w+)\"").find(head)?.groupValues?.get(1) ?: "png"
        val name = "u${files.size}.$ext"
        files[name] = content.toByteArray(Charsets.ISO_8859_1)
        return root + "images/" + name
    }

    private fun offerOut(o: JsonObject, r: Req) = o.deepCopy().apply {
        add("shop_address", shop(o.i("shop"))["address"])
        addProperty("final_price", num(finalPrice(o)))
        addProperty("remain_time", r.t("days").format(o.i("days")))
    }

    private fun offersOf(shop: String, r: Req) = obj("offers" to obj("data" to arr(offers.filter { it.i("shop") == shop.toIntOrNull() }.map { offerOut(it, r) })))

    private fun bills(r: Req, l: List<Order>) = obj("orders" to arr(l.reversed().map {
        obj("id" to it.id, "date" to fmt(it.paid), "end_date" to fmt(it.end), "type" to r.t(status(it)))
    }))

    private fun details(o: Order, r: Req) = obj(
        "order" to obj(
            "id" to o.id, "offer_id" to o.offer.i("id"), "code" to o.code, "QR" to root + "qr/" + o.code + ".png",
            "shop_name" to shop(o.offer.i("shop"))["name"], "client_name" to "${o.client.first_name} ${o.client.last_name}".trim(),
            "content" to o.offer["content"], "type" to r.t(status(o)), "pay_date" to fmt(o.paid), "use_date" to o.used?.let { fmt(it) },
            "quantity" to o.quantity, "price" to o.offer["price"], "discount_per" to o.offer["discount_per"],
            "final_price" to num(finalPrice(o.offer)), "total_price" to num(finalPrice(o.offer) * o.quantity)
        )
    )

    private fun usable(o: Order?): Order {
        o ?: throw Fail(404, "unknown_code")
        status(o).let { if (it != "active") throw Fail(422, "${it}_coupon") }
        return o
    }

    private fun register(r: Req): JsonElement {
        val (fname, phone, email, pass) = r.need("fname", "phone", "email", "password")
        if (pass != r.s("password_confirmation")) throw Fail(422, "password_mismatch")
        unique(null, phone, email)
        val a = Account().apply {
            id = accounts.size + 1
            first_name = fname
            this.phone = phone
            this.email = email
            password = pass
            city = cities().first().i("id")
            photo = upload(r) ?: root + "images/placeholder.png"
            provider_id = r.s("provider_id").ifEmpty { null }
            provider = r.s("provider").ifEmpty { null }
        }
        accounts.add(a)
        sendCode(a)
        return session(a)
    }

    private fun edit(r: Req, a: Account): JsonElement {
        val (fname, email, phone) = r.need("fname", "email", "phone")
        val pass = r.s("password")
        if (pass.isNotEmpty() && pass != r.s("password_confirmation")) throw Fail(422, "password_mismatch")
        val city = r.s("city_id").toIntOrNull()?.takeIf { c -> cities().any { it.i("id") == c } } ?: throw Fail(422, "required")
        unique(a, phone, email)
        a.first_name = fname
        a.email = email
        a.phone = phone
        a.city = city
        a.gender = r.s("gender").toIntOrNull()
        if (pass.isNotEmpty()) a.password = pass
        upload(r)?.let { a.photo = it }
        return session(a)
    }

    private fun pay(r: Req): JsonElement {
        val a = auth(r, "user")
        val o = offer(r.s("offer_id"))
        val n = r.s("quantity").toIntOrNull()?.takeIf { it > 0 } ?: throw Fail(422, "bad_quantity")
        if (o.s("free") != "1" && r.s("payment_id").isEmpty()) throw Fail(422, "payment_required")
        val code = generateSequence { UUID.randomUUID().toString().take(8).uppercase() }.first { c -> orders.none { it.code == c } }
        val now = System.currentTimeMillis()
        orders.add(Order(orders.size + 1, o, a, n, code, now, now + o.i("days") * 86_400_000L))
        return obj("message" to r.t("ordered"))
    }

    private fun api(route: String, r: Req): JsonElement = when (route) {
        "countries" -> obj("data" to data["countries"])
        "cities" -> obj("data" to arr(cities()))
        "terms" -> obj("terms" to data["terms"])
        "helps" -> obj("useWay" to data["useWay"])
        "principle" -> obj("setting" to data["setting"])
        "questions" -> obj("questions" to data["questions"])
        "contact" -> {
            val (email, subject, message) = r.need("email", "subject", "message")
            contacts.add(mapOf("email" to email, "subject" to subject, "message" to message))
            obj("message" to r.t("received"))
        }
        "register" -> register(r)
        "login", "shopLogin" -> session(accounts.find {
            it.type == (if (route == "login") "user" else "shop") && it.phone == r.s("phone") && it.password == r.s("password")
        } ?: throw Fail(401, "wrong_login"))
        "sociallogin" -> session(accounts.find { it.provider_id == r.s("provider_id") && it.provider == r.s("provider") } ?: throw Fail(404, "not_linked"))
        "resend" -> {
            sendCode(auth(r, "user"))
            obj("message" to r.t("sent"))
        }
        "active" -> auth(r, "user").let {
            if (r.s("code") != it.code) throw Fail(422, "wrong_code")
            it.active = 1
            it.code = null
            session(it)
        }
        "forget" -> {
            sendCode(accounts.find { it.phone == r.s("phone") } ?: throw Fail(404, "no_account"), true)
            obj("message" to r.t("sent"))
        }
        "reset" -> {
            val (code, pass) = r.need("code", "password")
            val a = accounts.find { it.reset == code } ?: throw Fail(422, "wrong_code")
            a.password = pass
            a.reset = null
            session(a)
        }
        "userEdit" -> edit(r, auth(r, "user"))
        "shopEdit" -> edit(r, auth(r, "shop"))
        "shops" -> obj("shops" to arr(shops.filter { it.i("city") == r.s("city").toIntOrNull() && it.s("type") == r.s("type") }))
        "location" -> {
            val (lat, lng) = r.need("lat", "lng").map { it.toDoubleOrNull() ?: throw Fail(422, "required") }
            val k = Math.cos(Math.toRadians(lat))
            obj("shops" to obj("data" to arr(shops.sortedBy { Math.pow(it.d("lat") - lat, 2.0) + Math.pow((it.d("lng") - lng) * k, 2.0) })))
        }
        "shop_offers" -> offersOf(r.s("shop_id"), r)
        "getoffers" -> offersOf(r.s("id"), r)
        "offer" -> obj("offer" to offerOut(offer(r.s("id")), r))
        "payOrder" -> pay(r)
        "getCobons" -> auth(r, "user").let { a -> bills(r, orders.filter { it.client === a }) }
        "getUsedCobons" -> auth(r, "user").let { a -> bills(r, orders.filter { it.client === a && it.used != null }) }
        "shopCobons" -> auth(r, "shop").let { a -> bills(r, orders.filter { it.offer.i("shop") == a.shop && it.used != null }) }
        "order" -> auth(r, null).let { a ->
            details(orders.find { it.id == r.s("id").toIntOrNull() && (it.client === a || it.offer.i("shop") == a.shop) } ?: throw Fail(404, "not_found"), r)
        }
        "scan" -> auth(r, "shop").let { a -> details(usable(orders.find { it.code == r.s("code") && it.offer.i("shop") == a.shop }), r) }
        "scan_confirm" -> auth(r, "shop").let { a ->
            val o = usable(orders.find { it.id == r.s("id").toIntOrNull() && it.offer.i("shop") == a.shop })
            o.used = System.currentTimeMillis()
            details(o, r)
        }
        else -> obj("data" to (data["intros"].asJsonObject[route.removePrefix("intros/")]?.takeIf { route.startsWith("intros/") } ?: throw Fail(404, "not_found")))
    }

    private fun send(ex: HttpExchange, code: Int, type: String, b: ByteArray?) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (b == null) -1 else b.size.toLong())
        ex.responseBody.use { if (b != null) it.write(b) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (!path.startsWith("/api/")) {
            val b = if (path.startsWith("/qr/")) orders.find { path == "/qr/${it.code}.png" }?.let {
                val m = QRCodeWriter().encode(it.code, BarcodeFormat.QR_CODE, 240, 240)
                png(BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB).apply {
                    for (x in 0 until m.width) for (y in 0 until m.height) setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
                })
            } else files[path.removePrefix("/images/")]
            return send(ex, if (b == null) 404 else 200, URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream", b)
        }
        val r = Req(ex)
        val route = path.removePrefix("/api/")
        val key = when (route) {
            "getCobons", "getUsedCobons", "shopCobons" -> "error"
            "scan", "scan_confirm" -> "data"
            else -> "message"
        }
        val (code, out) = try {
            200 to api(route, r)
        } catch (f: Fail) {
            f.code to obj(key to r.t(f.key))
        } catch (e: Exception) {
            500 to obj(key to e.toString())
        }
        val json = conv(out) { if (it is JsonObject && it.keySet() == setOf("ar", "en")) it[r.lang] else null }
        send(ex, code, "application/json; charset=utf-8", gson.toJson(json).toByteArray())
    }

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            println("Backend on " + Backend(args.firstOrNull()?.toInt() ?: 0).baseUrl)
        }
    }
}
