/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): the disk cache (size, clean), which
 * JS pages reach as 'Cache'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class CacheInvoker implements Invoker {
    @Override
    public String getName() {
        return "Cache";
    }
}
