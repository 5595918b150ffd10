package com.didi.casper.core.business

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * Fetches the cards of a Casper page from the card server: the card JSON of each id asked for,
 * with the page's common parameters as query parameters. The server is the one the system
 * property "driver.server" names.
 */
object CACardBusiness {
    private const val CARD_INFO_PATH = "casper/card/info"

    private val client = OkHttpClient()

    /** The cards by id; an id the server does not know is left out. */
    suspend fun fetchCardData(cardIds: List<String>, commonParams: Map<String, Any?>): Result<Map<String, JSONObject>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val base = System.getProperty("driver.server") ?: throw IOException("no card server")
                val url = HttpUrl.get("${base.trimEnd('/')}/$CARD_INFO_PATH").newBuilder().apply {
                    commonParams.forEach { (k, v) -> addQueryParameter(k, v?.toString()) }
                    addQueryParameter("card_ids", cardIds.joinToString(","))
                }.build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("http ${response.code()}")
                    val reply = JSONObject(response.body()?.string().orEmpty())
                    if (reply.optInt("errno", -1) != 0) throw IOException(reply.optString("errmsg"))
                    val cards = reply.optJSONObject("data")?.optJSONObject("cards") ?: JSONObject()
                    cardIds.mapNotNull { id -> cards.optJSONObject(id)?.let { id to it } }.toMap()
                }
            }
        }
}
