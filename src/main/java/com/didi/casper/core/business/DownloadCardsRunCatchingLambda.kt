package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

/**
 * Filtering runs before de-duplication, so cards sharing a key download once; the first card with
 * that key supplies the URL and params. awaitAll fails if any download fails.
 */
internal class DownloadCardsRunCatchingLambda(private val cards: List<CACasperCardModel>) {
    // Starts one download per card key for cards that are cacheable but not cached yet, then waits for all of them
    suspend operator fun invoke(scope: CoroutineScope): List<File?> = cards.asSequence()
        .filter(NeedsDownloadLambda::needsDownload)
        .distinctBy(CardKeyLambda::getCardKey)
        .map(DownloadCardLambda(scope)::downloadCard)
        .toList()
        .awaitAll()
}
