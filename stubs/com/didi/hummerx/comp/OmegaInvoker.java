/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): event and error tracking, which
 * JS pages reach as 'Omega'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class OmegaInvoker implements Invoker {
    @Override
    public String getName() {
        return "Omega";
    }
}
