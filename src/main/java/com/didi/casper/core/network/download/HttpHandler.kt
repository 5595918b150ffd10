/*
 * Defines HTTP access as suspend calls that return a Result. Implementers must supply only the
 * CARequest-based download. The two deprecated methods default to a successful, empty CAResponse,
 * so by default callers of them never receive a failure.
 */
package com.didi.casper.core.network.download

import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse

interface HttpHandler {
    @Deprecated(
        "这个方法已经废弃，不需要业务实现",
        ReplaceWith("Result.success(CAResponse())", "com.didi.casper.core.network.CAResponse")
    )
    public suspend fun download(url: String): Result<CAResponse> {
        return Result.success(CAResponse())
    }

    public suspend fun download(req: CARequest): Result<CAResponse>

    @Deprecated(
        "这个方法已经废弃，不需要业务实现",
        ReplaceWith("Result.success(CAResponse())", "com.didi.casper.core.network.CAResponse")
    )
    public suspend fun execute(req: CARequest): Result<CAResponse> {
        return Result.success(CAResponse())
    }
}
