/*
 * Renders a card through the renderer after wiring it with the given context and delegate and the
 * manager's config and cache, then reports timing. On success it feeds the batch listener and logs
 * a monitor event with type 1 and the elapsed duration. On failure it logs type 0 with no
 * duration.
 */
package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel

private suspend fun CACardRenderer.renderViewInlinedLambda(
    cardModel: CACasperCardModel,
    context: Context,
    manager: CARenderEngineManager,
    casperDelegate: CACasperManagerDelegate?,
    batchCardRenderStartTimeBlock: ((CACasperCardModel, Long) -> Long)?,
    batchRenderDurationListener: ((CACasperCardModel, Long) -> Unit)?
): View? {
    val start = System.currentTimeMillis()
    val renderStart: Long = batchCardRenderStartTimeBlock?.invoke(cardModel, start) ?: start
    // These renderer fields must be set before render so that it uses this manager's config and
    // cache.
    this@renderViewInlinedLambda.context = context
    config = manager.config
    cardRenderCache = manager.renderCache
    this@renderViewInlinedLambda.casperDelegate = casperDelegate
    val renderResult = render(cardModel)
    if (renderResult.isSuccess) {
        val view = renderResult.getOrNull()
        val end = System.currentTimeMillis()
        val renderDuration = end - renderStart
        batchRenderDurationListener?.invoke(cardModel, renderDuration)
        val params = mutableMapOf<String, Any>()
        params["type"] = 1
        // This is measured from this call's own start, unlike the batch duration, which uses the
        // start time returned by the block.
        val duration = end - start
        params["duration"] = duration
        params.putAll(cardModel.monitorParams)
        CACasperLogger.onCAEvent("tech_casper_monitor_instance_render_result", params)
    }
    val it = renderResult.exceptionOrNull()
    it?.let {
        val params = mutableMapOf<String, Any>()
        params["type"] = 0
        params.putAll(cardModel.monitorParams)
        CACasperLogger.onCAEvent("tech_casper_monitor_instance_render_result", params)
    }
    // This is null on failure, or when rendering succeeded with a null view.
    return renderResult.getOrNull()
}
