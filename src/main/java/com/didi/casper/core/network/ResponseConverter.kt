package com.didi.casper.core.network

import java.io.IOException
import okhttp3.Response

internal object ResponseConverter {
    /** The response's bytes; an HTTP error status is a failure. */
    fun convert(response: Response): CAResponse = response.use {
        if (!it.isSuccessful) throw IOException("http ${it.code()}")
        CAResponse(it.code(), it.body()?.bytes())
    }
}
