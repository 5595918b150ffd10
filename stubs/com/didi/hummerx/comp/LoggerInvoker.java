/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): the log, which
 * JS pages reach as 'Logger'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class LoggerInvoker implements Invoker {
    @Override
    public String getName() {
        return "Logger";
    }
}
