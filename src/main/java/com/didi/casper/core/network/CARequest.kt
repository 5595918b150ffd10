package com.didi.casper.core.network

/**
 * A Casper HTTP request: a GET of url with the given headers.
 */
class CARequest {
    var url: String? = null
    var headers: Map<String, String> = emptyMap()
}
