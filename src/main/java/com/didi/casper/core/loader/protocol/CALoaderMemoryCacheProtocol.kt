/*
 * Declares a memory cache that maps string keys to string values, with its behaviour set through a
 * replaceable cache config.
 */
package com.didi.casper.core.loader.protocol

import com.didi.casper.core.config.CACasperCacheConfig

/**
 * Casper内存缓存
 */
interface CALoaderMemoryCacheProtocol {

    fun  size():Int
    fun  get( key: String):String?
    fun  remove( key: String)
    fun  clear()
    fun  save( key: String, value: String)
    var config: CACasperCacheConfig
}
