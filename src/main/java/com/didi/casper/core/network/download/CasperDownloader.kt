/*
 * Fetches a URL with a blocking call on one shared OkHttpClient. It wraps the URL in a CARequest,
 * builds the HTTP request from it and converts the reply into a CAResponse. It logs the start of
 * the download and whether it succeeded or failed.
 */
package com.didi.casper.core.network.download

import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse
import com.didi.casper.core.network.RequestFactory
import com.didi.casper.core.network.ResponseConverter
import okhttp3.OkHttpClient

// 下载请求使用的okhttpClient
internal val okHttpClient = OkHttpClient()

internal fun download(url: String): Result<CAResponse> {
    // runCatching turns any exception, including network errors thrown by execute, into a failed
    // Result instead of letting it propagate to the caller.
    return  runCatching {
        CACasperLogger.log("casperDownloadJS::download::" + " 开始下载 url: $url")
        val request = CARequest().also {
            it.url = url
        }
        RequestFactory.create(request).let { httpRequest ->
            val result = okHttpClient.newCall(httpRequest).execute()
            val response:CAResponse = ResponseConverter.convert(result)
            response
        }
    }.onSuccess {
        CACasperLogger.log("casperDownloadJS::download::" +" 完成下载 url: $url")

    }.onFailure {
        CACasperLogger.log("casperDownloadJS::download::" +" 下载失败 url: $url")
    }
}
