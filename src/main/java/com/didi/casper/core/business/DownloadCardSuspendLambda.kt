/*
 * Loads a card's script from its URL, passing the card's params plus a preload download-source
 * marker.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CADownloadSource
import com.didi.casper.core.loader.CACasperLoaderManger
import java.io.File

internal class DownloadCardSuspendLambda(private val card: CACasperCardModel) {
    suspend operator fun invoke(): File? =
        CACasperLoaderManger.loadJS(
            card.jsUrl, LinkedHashMap<String, Any?>()
                .apply {
                    putAll(card.params)
                    // Set after putAll, so it overrides any download_source value the card's
                    // params carry.
                    this["download_source"] = CADownloadSource.PreLoad.code
                }
        )
}
