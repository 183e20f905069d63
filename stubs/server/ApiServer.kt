// Stand-in for the app's API server (not available): a small HTTP server on 127.0.0.1 that answers
// every call the app makes from one JSON data file, in the envelope {"status", "msg", "data"}
// (status 0 success). It pages lists by `page`, searches goods by keyword, gives user info and the
// wallet only for an access token the file knows (else status 1004), and keeps the wallet in memory,
// changing it on bind and withdraw. Start: ApiServer(dataText).start(); main() for a run.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiServer(private val dataText: String) {
    private lateinit var data: JsonObject
    private var server: HttpServer? = null

    /** Headers of the last request, as the server saw them. */
    @Volatile
    var lastHeaders: Map<String, String> = emptyMap()
        private set

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    init {
        reset()
    }

    /** Starts again from the data file (the wallet as the file gives it). */
    @Synchronized
    fun reset() {
        data = JsonParser.parseString(dataText).asJsonObject
    }

    fun start(port: Int = 0): ApiServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        lastHeaders = exchange.requestHeaders.mapValues { it.value.joinToString(",") }
        val token = exchange.requestHeaders.getFirst("X-Buding-Access-Token") ?: ""
        val answer = synchronized(this) { answer(exchange.requestURI.path.trimStart('/'), params, token) }
        val bytes = answer?.toString()?.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun answer(path: String, p: Map<String, String>, token: String): JsonObject? {
        val page = p["page"]?.toIntOrNull() ?: 1
        val goods = data.getAsJsonArray("goods")
        if (path.startsWith("wallet/")) {
            if (user(token) == null) return fail(1004, "登录已过期，请重新登录")
            return wallet(path.removePrefix("wallet/"), p, page)
        }
        return when (path) {
            "app/config" -> ok(data["config"])
            "app/event_dialog" -> data.getAsJsonObject("event_dialogs")[p["page"]]?.let { ok(it) }
                ?: fail(1, "暂无活动")
            "app/token" -> ok(obj("popup_info" to data.getAsJsonObject("token_popups")[p["token"]]))
            "app/search" -> {
                val keyword = p["keyword"].orEmpty()
                val found = goods.map { it.asJsonObject }.firstOrNull {
                    val title = it["title"].asString
                    keyword.isNotEmpty() && (title.contains(keyword) || keyword.contains(title))
                }
                if (found == null) fail(1923, "未找到相关商品")
                else ok(obj("goods_info" to found, "link" to found["target"]))
            }
            "home/page" -> ok(data["home"])
            "home/goods" -> {
                val list = goods.filter {
                    val good = it.asJsonObject
                    good["type"].asString == p["type"] &&
                        (p["supplier_name"].isNullOrEmpty() || good["supplier_name"].asString == p["supplier_name"])
                }
                ok(obj("goods" to page(list, page)))
            }
            "mine/config" -> {
                val config = data.getAsJsonObject("mine").deepCopy()
                val lastRead = p["last_read_time"]?.toLongOrNull() ?: 0
                config.addProperty("unread_msg", data.getAsJsonArray("messages").count { it.asJsonObject["time"].asLong > lastRead })
                config.add("user_info", user(token) ?: JsonNull.INSTANCE)
                ok(config)
            }
            "mine/messages" -> ok(JsonArray().apply {
                data.getAsJsonArray("messages").sortedByDescending { it.asJsonObject["time"].asLong }.forEach { add(it) }
            })
            "mine/recommends" -> ok(obj("goods" to page(goods.toList(), page)))
            "privilege/config" -> ok(data["privilege"])
            "task/info" -> ok(data["task"])
            else -> null
        }
    }

    private fun wallet(path: String, p: Map<String, String>, page: Int): JsonObject? {
        val wallet = data.getAsJsonObject("wallet")
        val account = wallet["account"]
        return when (path) {
            "info" -> ok(obj(
                "balance" to wallet["balance"],
                "total_rc_amount" to total(wallet.getAsJsonArray("receipts")),
                "unconfirmed" to wallet["unconfirmed"],
                "gold_coin" to wallet["gold_coin"],
                "gold_target" to wallet["gold_target"]
            ))
            "payment_details" -> ok(wallet["payment_details"])
            "withdrawal_config" -> ok(wallet.getAsJsonObject("withdrawal").deepCopy().apply { add("rc_account", account) })
            "withdrawals" -> records(wallet.getAsJsonArray("withdrawals"), page, "withdrawals")
            "receipts" -> records(wallet.getAsJsonArray("receipts"), page, "rclist")
            "task_rewards" -> ok(obj("list" to page(wallet.getAsJsonArray("task_rewards").toList(), page)))
            "money_saved" -> ok(obj("list" to page(wallet.getAsJsonArray("money_saved").toList(), page)))
            "account/save", "account/update" -> {
                val name = p["name"].orEmpty().trim()
                val number = p["account_number"].orEmpty().trim()
                if (name.isEmpty() || number.isEmpty()) return fail(1914, "请填写姓名和支付宝账号")
                val id = if (account.isJsonObject) account.asJsonObject["id"].asInt else 1
                val bound = obj("id" to id, "real_name" to name, "account_number" to number)
                wallet.add("account", bound)
                ok(obj("rc_account" to bound))
            }
            "withdraw" -> {
                val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
                val balance = wallet["balance"].asDouble
                when {
                    !account.isJsonObject || account.asJsonObject["id"].asString != p["account_id"] ->
                        fail(1913, "请先绑定支付宝账号")
                    amount <= 0 || amount > balance -> fail(1912, "余额不足")
                    else -> {
                        wallet.addProperty("balance", Math.round((balance - amount) * 100) / 100.0)
                        wallet.getAsJsonArray("withdrawals").apply {
                            val record = obj(
                                "title" to "提现到支付宝",
                                "amount" to amount,
                                "amount_str" to String.format(Locale.US, "%.2f", amount),
                                "updated_at" to SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date()),
                                "describe" to "审核中",
                                "status" to 1
                            )
                            val all = listOf<JsonElement>(record) + toList()
                            while (size() > 0) remove(0)
                            all.forEach { add(it) }
                        }
                        ok(JsonNull.INSTANCE)
                    }
                }
            }
            else -> null
        }
    }

    private fun user(token: String): JsonElement? =
        if (token.isEmpty()) null else data.getAsJsonObject("users")[token]

    private fun records(list: JsonArray, page: Int, name: String) =
        ok(obj(name to page(list.toList(), page), "total_amount" to total(list)))

    private fun total(list: JsonArray): Double =
        Math.round(list.sumOf { it.asJsonObject["amount"].asDouble } * 100) / 100.0

    private fun page(list: List<JsonElement>, page: Int): JsonArray =
        JsonArray().apply { list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(it) } }

    private fun ok(data: JsonElement?) = obj("status" to 0, "msg" to "", "data" to data)

    private fun fail(status: Int, msg: String) = obj("status" to status, "msg" to msg, "data" to null)

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        fields.forEach { (key, value) ->
            when (value) {
                is JsonElement -> add(key, value)
                is Number -> addProperty(key, value)
                is String -> addProperty(key, value)
                else -> add(key, JsonNull.INSTANCE)
            }
        }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            into[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
    }

    companion object {
        const val PAGE_SIZE = 10

        /** The data file that ships beside the server. */
        fun sampleData(): String =
            ApiServer::class.java.getResourceAsStream("sample-data.json")!!.readBytes().toString(Charsets.UTF_8)
    }
}

/** Runs the server: arguments [data file (default: the sample)] [port (default: any free one)]. */
fun main(args: Array<String>) {
    val text = args.getOrNull(0)?.let { File(it).readText() } ?: ApiServer.sampleData()
    val server = ApiServer(text).start(args.getOrNull(1)?.toInt() ?: 0)
    println("API server at ${server.baseUrl}")
}
