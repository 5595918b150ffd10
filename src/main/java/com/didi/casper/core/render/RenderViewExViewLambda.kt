/*
 * Runs a view-producing suspend block inside a child coroutine scope.
 */
package com.didi.casper.core.render

import android.view.View
import kotlinx.coroutines.coroutineScope

private suspend fun suspendRenderViewExFunction(
    renderBlock: suspend () -> View?
) = coroutineScope {
    renderBlock()
}
