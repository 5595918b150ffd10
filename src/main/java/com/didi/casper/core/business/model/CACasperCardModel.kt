package com.didi.casper.core.business.model

import android.view.View
import org.json.JSONObject

/**
 * One card of a Casper page or feed: its id, the script it is drawn from and the engine that draws
 * it, the parameters it is loaded with, and the views it got once rendered.
 */
class CACasperCardModel(
    val cardId: String?,
    val jsUrl: String?,
    val engineName: String?,
    val params: Map<String, Any?> = emptyMap(),
    val isCacheable: Boolean = true
) {
    /** Cards with the same script share one download. */
    val cardKey: String? get() = jsUrl

    /** The script the card is rendered from. */
    val cardUrl: String? get() = jsUrl

    /** Added to every monitor event of this card. */
    val monitorParams: Map<String, Any>
        get() = mapOf("card_id" to cardId.orEmpty(), "card_url" to jsUrl.orEmpty(), "engine" to engineName.orEmpty())

    /** The view the engine rendered, and the root its events go to. */
    var view: View? = null
    var rootView: View? = null
    val cardView: View? get() = view

    companion object {
        /** The card a card JSON names: its id, script and engine, and its "query" object as its parameters. */
        fun fromJson(json: JSONObject): CACasperCardModel {
            val query = json.optJSONObject("query")
            val params = query?.keys()?.asSequence()?.associateWith { query.opt(it) } ?: emptyMap()
            return CACasperCardModel(json.optString("cardId"), json.optString("jsUrl"), json.optString("engineName"), params)
        }
    }
}
