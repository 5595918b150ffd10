package com.didi.casper.core.config

import com.didi.casper.core.render.CARenderEngineProtocol
import com.didi.casper.core.render.newRenderEngineInstance
import java.util.concurrent.ConcurrentHashMap

/**
 * The config Casper was started with; reading it before init is an error. It also holds the
 * render settings and the render engines by name, which a render module registers.
 */
object GlobalConfig {
    @Volatile
    private var config: CACasperManagerConfig? = null

    /** Whether rendered card views are reused while their script is unchanged. */
    class RenderCacheConfig(@Volatile var isDisable: Boolean = false)

    class Settings {
        val renderCacheConfig = RenderCacheConfig()
    }

    val settings = Settings()

    private val renderEngines = ConcurrentHashMap<String, Class<*>>()

    fun init(managerConfig: CACasperManagerConfig) {
        config = managerConfig
    }

    fun getConfig(): CACasperManagerConfig =
        config ?: throw IllegalStateException("Casper is not initialized")

    fun registerRenderEngine(engineName: String, engineClass: Class<out CARenderEngineProtocol>) {
        renderEngines[engineName] = engineClass
    }

    /** A new engine of that name, or null when none is registered or it cannot be made. */
    fun createRenderEngine(engineName: String): CARenderEngineProtocol? =
        renderEngines[engineName].newRenderEngineInstance()
}
