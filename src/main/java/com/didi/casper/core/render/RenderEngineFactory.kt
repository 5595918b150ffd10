/*
 * Reflectively instantiates a render engine from a nullable class, logging any failure and
 * returning null.
 */
package com.didi.casper.core.render

import com.didi.casper.core.base.protocol.CACasperLogger

fun Class<*>?.newRenderEngineInstance(): CARenderEngineProtocol? = runCatching {
    this?.newInstance() as? CARenderEngineProtocol
}.onFailure {
    CACasperLogger.log(it)
}.getOrNull()
