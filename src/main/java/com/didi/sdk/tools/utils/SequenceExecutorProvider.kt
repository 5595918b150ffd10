/*
 * Builds a new single-thread executor on each invoke; tasks queue without limit and run strictly
 * in submission order.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SequenceExecutorProvider : () -> ExecutorService {

    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor(SequenceThreadFactory)
    }
}
