package com.didi.casper.core.render

/**
 * CARenderModule
 */
interface CARenderModuleProtocol {
    /**
     * init task
     */
    fun initTask() {
        // to do nothing
    }
}
