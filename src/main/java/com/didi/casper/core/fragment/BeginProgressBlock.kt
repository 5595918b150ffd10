/*
 * Raises the fragment's progress bar by 10 every 200 ms for 50 steps, about 10 seconds in all;
 * cancelling the scope stops it at a delay.
 */
package com.didi.casper.core.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 开始进度条加载。
 */
suspend fun CoroutineScope.runProgress(fragment: CACasperFragment) {
    // 定义总步数
    val totalSteps = 50

    // 每步进度加 10
    for (i in 0 until totalSteps) {
        fragment.progressBar?.run {
            progress = (fragment.progressBar?.progress ?: 0) + 10
        }

        // 延迟 200 毫秒
        delay(200L)
    }

}
