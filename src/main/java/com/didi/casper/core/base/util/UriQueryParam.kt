/*
 * Pairs a query key with its value from the wrapped Uri, or null.
 */
package com.didi.casper.core.base.util

import android.net.Uri

internal class UriQueryParam (private val uri: Uri) {
    public fun queryParamPair(it: String): Pair<String, String?> {
        return it to uri.getQueryParameter(it)
    }

}
