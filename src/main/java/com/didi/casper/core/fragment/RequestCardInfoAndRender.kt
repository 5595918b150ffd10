/*
 * Loads a card's JSON, taking the fragment's cardJson when cardId is null or empty and otherwise
 * fetching it by id through CACardBusiness. It then adds a query of commonParams plus lang, parses
 * the JSON into the fragment's cardModel, binds and refreshes the presenter, and puts the parsed
 * view into the content container. No JSON, no view, or a CARenderErrorView each ends in the
 * fragment's error view.
 */
package com.didi.casper.core.fragment

import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.base.util.isNotNullOrEmpty
import com.didi.casper.core.business.CACardBusiness
import com.didi.casper.core.util.CARenderErrorView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 请求 Card 信息并进行渲染。
 */
suspend fun CoroutineScope.requestCardInfoAndRender(fragment: CACasperFragment, cardId: String?) {
    var cardObject: JSONObject? = null;
    if (!cardId.isNotNullOrEmpty()) {
        cardObject = fragment.cardJson
    } else {
        // A failed fetch or an id absent from the returned map both give null, which leads to the
        // error view.
        val cardDictResult = CACardBusiness.fetchCardData(listOf(cardId!!), fragment.commonParams)
        cardObject = cardDictResult.getOrNull()?.get(cardId)
    }
    if (cardObject == null) {
        // 如果两种方式都未能获取到有效的 cardJson 数据
        CACasperLogger.log("CACasperFragment card 信息请求数据为空 cardId: $cardId")
        fragment.showErrorView()
        return
    }

    // 合并 commonParams 和 lang，作为 query 写入卡片数据
    val queryParams = mutableMapOf<String, Any?>().apply {
        // 合并 Common Params
        putAll(fragment.commonParams)

        // 加入语言信息
        put("lang", CACasperLogger.config.lang)
    }

    // 将合并后的参数写入 JSON 对象中
    runCatching {
        // A failure here is swallowed, and the card is still parsed, just without this query.
        cardObject.put("query", JSONObject(queryParams))
    }

    // 解析卡片模型
    val cardModel = fragment.cardParser?.parse(cardObject)
    // A null parser leaves cardModel null; bind and refresh still run before the error view is
    // shown.
    fragment.cardModel = cardModel
    // 停止加载指示器
    fragment.progressBar?.visibility = View.GONE
    // 绑定数据并刷新
    fragment.presenter.bind(fragment.cardModel)
    fragment.presenter.refresh()

    if (fragment.cardModel?.view != null) {

        if (fragment.cardModel?.view !is CARenderErrorView) {
            // 移除旧视图
            fragment.contentContainer?.removeAllViews()
            // 重置 Presenter
            fragment.presenter.reset()

            // 添加新视图，铺满容器
            val newCardView: View? = fragment.cardModel?.view

            newCardView?.let {
                fragment.contentContainer?.addView(
                    it,
                    FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        } else {
            fragment.showErrorView()
        }

    } else {
        // 如果 cardModel 没有渲染视图，显示错误页面
        fragment.showErrorView()
    }

}
