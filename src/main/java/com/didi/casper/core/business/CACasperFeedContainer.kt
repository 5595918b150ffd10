/*
 * Shows a feed of rendered cards inside a ViewGroup and tells each card when it appears or
 * disappears on screen. reloadAllCardsByRequestAgent gets feed data from the request agent, builds
 * and renders a model for each card JSON, and stores them in the shared cards list. It then
 * rebuilds the container's children on the main thread, one wrapper per card.
 * handleDisplayStateChanged later reads those same cards and wrappers, waits 200 ms, and sends
 * displayStatusDidChange to cards whose wrapper does not already hold the new state.
 */
package com.didi.casper.core.business

import android.graphics.Rect
import android.view.ViewGroup
import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.base.util.isNotNull
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.render.CARenderEngineManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CACasperFeedContainer(
    private val containerView: ViewGroup,
    private val casperBridge: CARenderEngineManager,
    var requestAgent: CAFeedRequestAgent? = null,
    var cardShowListener: CACardShowListener? = null
) {
    private var cards: List<CACasperCardModel> = emptyList()
    /**
     * The pass launched by the latest call; each new call cancels it before starting its own.
     */
    private var displayJob: Job? = null
    /**
     * 延迟更新卡片 Display 状态
     * 仅更新状态发生改变的卡片
     * @param pageDisplay 页面是否显示状态
     */
    private suspend fun handleDisplayStateChanged(pageDisplay: Boolean) {
        withContext(Dispatchers.Default) {
            displayJob?.cancel()
            delay(200)
            displayJob = launch {
                val containerRect = Rect()
                // When the page is hidden, every card is treated as not shown.
                if (pageDisplay) {
                    containerView.getGlobalVisibleRect(containerRect)
                }

                // Any exception ends the rest of this pass and is logged.
                runCatching {
                    cards.asSequence()
                        .filter {
                            it.cardView.isNotNull() && it.cardId.isNotNull()
                        }.forEach {
                            // A card counts as shown only if the page is displayed and
                            // getLocalVisibleRect reports part of the card as visible.
                            val isShowInWindow = pageDisplay && it.cardView?.getLocalVisibleRect(containerRect) == true
                            val cardWrapperView = findCardWrapperView(it.cardId ?: "")
                            // The card is skipped only if its wrapper already holds this state; if
                            // no wrapper is found, the event is still sent.
                            if (cardWrapperView != null && cardWrapperView.isShow() == isShowInWindow) {
                                return@forEach
                            }
                            cardWrapperView?.setShow(isShowInWindow)
                            val params = mapOf("onDisplay" to isShowInWindow)
                            if (isShowInWindow) {
                                // Called only when a card becomes shown, and it may receive null.
                                cardShowListener?.onCardShow(cardWrapperView)
                            }
                            // Events go out on the main thread one card at a time, in list order.
                            withContext(Dispatchers.Main) {
                                CACasperLogger.info("${this@CACasperFeedContainer.javaClass.simpleName} displayStatusDidChange id:${it.cardId} show: $isShowInWindow")
                                casperBridge.fireEvent(
                                    it,
                                    "displayStatusDidChange",
                                    params
                                )
                            }
                        }
                }.onFailure {
                    CACasperLogger.error(it)
                }
            }
        }
    }

    /**
     * 使用注册的 RequestAgent 更新卡片数据和类型
     */
    suspend fun reloadAllCardsByRequestAgent() {
        val feedData = requestFeedData()
        // Returns early, leaving the views untouched, when there is no agent or no data.
        val cards = processCards(feedData?.cards ?: return)
        withContext(Dispatchers.Main) {
            refreshCardViews()
        }
    }

    private suspend fun requestFeedData(): CAFeedData? = requestAgent?.requestFeedData()

    /** Makes and renders the card of each card JSON; they become the feed's cards, in order. */
    private suspend fun processCards(cardJsons: List<JSONObject>): List<CACasperCardModel> {
        cards = cardJsons.map { json ->
            CACasperCardModel.fromJson(json).also {
                it.view = casperBridge.renderView(containerView.context, it, null)
                it.rootView = it.view
            }
        }
        return cards
    }

    /**
     * Looks only at direct children of the container and returns the first wrapper with a matching
     * cardId, or null.
     */
    private fun findCardWrapperView(cardId: String): CACardWrapperView? =
        (0 until containerView.childCount).map { containerView.getChildAt(it) }
            .filterIsInstance<CACardWrapperView>().firstOrNull { it.cardId == cardId }

    /** Puts each rendered card, in its wrapper, into the container in place of the old ones. */
    private fun refreshCardViews() {
        // Removes every child, and cards without a cardView get no wrapper.
        containerView.removeAllViews()
        cards.forEach { card ->
            val view = card.cardView ?: return@forEach
            containerView.addView(CACardWrapperView(containerView.context, card.cardId).apply { addView(view) })
        }
    }
}
