/*
 * Renders card views through engines chosen by name, and reuses a cached view when the card's id
 * and URL match and render caching is enabled. On a miss, renderView finds the engine, and
 * renderViewEx runs it on the main thread and stores the resulting view in renderCache. An entry
 * replaced in the cache moves to invalidCardModels, where it waits until destoryInvalidCardModels
 * or destoryResource gives it back to its engine. Event calls go to the engine named by the card
 * model and target the card's rootView.
 */
package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CALocalBridgeProtocol
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig
import com.didi.casper.core.config.GlobalConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 渲染引擎管理类
 * 管理渲染引擎实例的生命周期，以及提供公共的对应引擎的缓存机制
 */
class CARenderEngineManager(
    internal val config: CACasperManagerConfig,
    private val caLocalBridgeProtocol: CALocalBridgeProtocol? = null
) {
    /**
     * Holds views pushed out of renderCache by a newer render of the same cardId. Each stays here
     * until destoryInvalidCardModels hands it to its own engine's destroyResource.
     */
    private val invalidCardModels = CopyOnWriteArrayList<CARenderCacheModel>()

    internal val renderCache = CARenderCacheManager()

    /**
     * Maps an engine name to its engine. getRenderEngineInstance fills it on first use, and
     * destoryResource empties it.
     */
    private val engineInstances = ConcurrentHashMap<String, CARenderEngineProtocol>()

    suspend fun renderView(
        context: Context,
        cardModel: CACasperCardModel,
        casperDelegate: CACasperManagerDelegate?,
        batchCardRenderStartTimeBlock: ((CACasperCardModel, Long) -> Long)? = null,
        batchRenderDurationListener: ((CACasperCardModel, Long) -> Unit)? = null,
    ): View? {
        val cacheModel = renderCache.get(cardModel.cardId)
        // A cache hit needs caching enabled globally and the same cardUrl. An entry for the id
        // with a different URL falls through to a fresh render, and that render then replaces the
        // entry.
        if (cacheModel != null &&
            !GlobalConfig.settings.renderCacheConfig.isDisable &&
            cacheModel.cardUrl == cardModel.cardUrl) {

            CACasperLogger.onCAEvent("tech_casper_monitor_instance_render_cache", mutableMapOf<String, Any?>(
                "type" to 1) + cardModel.monitorParams)
            return cacheModel.view
        }

        val engine = getRenderEngineInstance(cardModel.engineName)
        // A null engineName, or a name for which GlobalConfig creates no engine, ends here with a
        // logged error and a null view.
        if (engine == null) {
            CACasperLogger.log(
                Throwable(
                    "CARenderEngineManager::renderView:: 没有 engineName: ${cardModel.engineName} 类型的渲染器"
                )
            )
            return null
        }

        return renderViewEx(cardModel) {
            engine.renderView(
                context,
                cardModel,
                casperDelegate,
                batchCardRenderStartTimeBlock,
                batchRenderDurationListener
            )
        }
    }

    fun destoryInvalidCardModels() {
        CACasperLogger.log("destoryInvalidCardModels 释放资源")
        for (cacheModel in invalidCardModels) {
            getRenderEngineInstance(cacheModel.engineName)?.destroyResource(cacheModel.view)
        }
        // The list is cleared even for entries whose engine could not be resolved, so those views
        // are dropped without destroyResource.
        invalidCardModels.clear()
    }

    fun destoryResource() {
        // Cached views are destroyed and dropped, so a later render draws its card anew.
        for (cacheModel in renderCache.getAll()) {
            getRenderEngineInstance(cacheModel.engineName)?.destroyResource(cacheModel.view)
        }
        renderCache.clear()
        // This runs before engineInstances is cleared because destoryInvalidCardModels still needs
        // those engines.
        destoryInvalidCardModels()
        engineInstances.clear()
    }

    private fun getRenderEngineInstance(engineName: String?): CARenderEngineProtocol? {
        engineName ?: return null
        // The engine is created only on first use. When creation returns null, nothing is stored
        // and null is returned, so a later call tries to create it again.
        if (engineInstances[engineName] == null) {
            engineInstances[engineName] = GlobalConfig.createRenderEngine(
                engineName
            ) ?: return null
        }
        return engineInstances[engineName]
    }

    private suspend fun renderViewEx(cardModel: CACasperCardModel, renderBlock: suspend () -> View?): View? {
        // only the rendering itself runs on the main thread; the cache is updated afterwards
        val view = withContext(Dispatchers.Main) {
            renderBlock()
        }
        // A null view leaves the cache as it was.
        if (view != null) {
            // The older view for this cardId is not destroyed here. It is queued so that it can be
            // released later through its engine.
            renderCache.get(cardModel.cardId)?.apply {
                invalidCardModels.add(this)
            }

            renderCache.put(
                cardModel.cardId, CARenderCacheModel(
                    view,
                    cardModel.cardUrl,
                    cardModel.engineName
                )
            )
        }
        return view
    }

    /**
     * 执行相应的引擎注入的 方法
     *
     * @param cardModel 卡片Model
     * @param methodName 方法名
     * @param params 携带的参数
     */
    fun fireEvent(cardModel: CACasperCardModel?, methodName: String, params: Map<String, Any?>?) {
        // If the card model is null or its engine cannot be resolved, nothing is sent.
        getRenderEngineInstance(cardModel?.engineName)?.fireEvent(cardModel?.rootView, methodName, params)
    }

    /**
     * 执行相应的引擎注入的 方法
     *
     * @param cardModel 卡片Model
     * @param methodName 方法名
     * @param params 携带的参数
     */
    fun fireGlobalEvent(cardModel: CACasperCardModel?, methodName: String, params: Map<String, Any?>?) {
        getRenderEngineInstance(cardModel?.engineName)?.fireGlobalEvent(cardModel?.rootView, methodName, params)
    }

    /**
     * 执行相应的引擎注入的 方法
     *
     * @param cardModel 卡片Model
     * @param ref 元素Ref
     * @param methodName 方法名
     * @param params 携带的参数
     */
    fun fireRootEvent(
        cardModel: CACasperCardModel?,
        ref: String,
        methodName: String,
        params: Map<String, Any?>?
    ) {
        getRenderEngineInstance(cardModel?.engineName)?.fireRootEvent(cardModel?.rootView, ref, methodName, params)
    }
}
