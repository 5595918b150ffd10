package com.didi.casper.core.business

import org.json.JSONObject

/** The card JSONs of a feed, as its request agent got them. */
class CAFeedData(val cards: List<JSONObject>?)

/** Registered on a feed container to fetch the feed's cards. */
interface CAFeedRequestAgent {
    suspend fun requestFeedData(): CAFeedData?
}

/** Told when a card of a feed comes into view. */
interface CACardShowListener {
    fun onCardShow(cardWrapperView: CACardWrapperView?)
}
