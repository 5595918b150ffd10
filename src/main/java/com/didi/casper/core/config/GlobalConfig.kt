package com.didi.casper.core.config

/**
 * The config Casper was started with; reading it before init is an error.
 */
object GlobalConfig {
    @Volatile
    private var config: CACasperManagerConfig? = null

    fun init(managerConfig: CACasperManagerConfig) {
        config = managerConfig
    }

    fun getConfig(): CACasperManagerConfig =
        config ?: throw IllegalStateException("Casper is not initialized")
}
