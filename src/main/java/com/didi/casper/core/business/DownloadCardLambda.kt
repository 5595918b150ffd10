/*
 * Starts one card download on the IO dispatcher inside the supplied scope and returns a Deferred
 * holding the loaded file, or null.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class DownloadCardLambda(private val scope: CoroutineScope) {
    fun downloadCard(card: CACasperCardModel): Deferred<File?> = scope.async(Dispatchers.IO) {
        DownloadCardSuspendLambda(card)()
    }
}
