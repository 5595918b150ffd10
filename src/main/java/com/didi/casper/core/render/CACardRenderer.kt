package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig

/**
 * The renderer of one engine: given the page's context, config, view cache and delegate, it draws
 * a card.
 */
abstract class CACardRenderer {
    var context: Context? = null
    var config: CACasperManagerConfig? = null
    var cardRenderCache: CARenderCacheManager? = null
    var casperDelegate: CACasperManagerDelegate? = null

    abstract suspend fun render(cardModel: CACasperCardModel): Result<View?>
}
