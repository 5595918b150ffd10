/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): clearing all app data, which
 * JS pages reach as 'Cleaner'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class CleanerInvoker implements Invoker {
    @Override
    public String getName() {
        return "Cleaner";
    }
}
