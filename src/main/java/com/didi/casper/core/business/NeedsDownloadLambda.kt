/*
 * True only for cacheable cards whose script URL isn't cached yet; a null URL is checked as empty.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.loader.cache.CardCache

internal object NeedsDownloadLambda {
    fun needsDownload(it: CACasperCardModel) =
        it.isCacheable && !CardCache.isCached(cardName = it.jsUrl.orEmpty())
}
