package com.didi.casper.core.network

import okhttp3.Request

internal object RequestFactory {
    fun create(request: CARequest): Request =
        Request.Builder().url(request.url.orEmpty()).apply {
            request.headers.forEach { (k, v) -> header(k, v) }
        }.build()
}
