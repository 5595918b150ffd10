package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel

/**
 * A render engine: draws a card from its script into a view, passes events to the card's root
 * and releases the views it made.
 */
interface CARenderEngineProtocol {
    suspend fun renderView(
        context: Context,
        cardModel: CACasperCardModel,
        casperDelegate: CACasperManagerDelegate?,
        batchCardRenderStartTimeBlock: ((CACasperCardModel, Long) -> Long)?,
        batchRenderDurationListener: ((CACasperCardModel, Long) -> Unit)?
    ): View?

    fun destroyResource(view: View?)

    fun fireEvent(rootView: View?, methodName: String, params: Map<String, Any?>?)

    fun fireGlobalEvent(rootView: View?, methodName: String, params: Map<String, Any?>?)

    fun fireRootEvent(rootView: View?, ref: String, methodName: String, params: Map<String, Any?>?)
}
