package com.didi.casper.core.render

import android.view.View
import java.util.concurrent.ConcurrentHashMap

/** A rendered card view, the script it was drawn from and the engine that drew it. */
class CARenderCacheModel(val view: View, val cardUrl: String?, val engineName: String?)

/**
 * The rendered views by card id.
 */
class CARenderCacheManager {
    private val cache = ConcurrentHashMap<String, CARenderCacheModel>()

    fun get(cardId: String?): CARenderCacheModel? = cardId?.let { cache[it] }

    fun getAll(): Collection<CARenderCacheModel> = cache.values

    fun put(cardId: String?, model: CARenderCacheModel) {
        cardId?.let { cache[it] = model }
    }

    fun clear() = cache.clear()
}
