/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): a wheel picker, which
 * JS pages reach as 'WheelView'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class WheelViewInvoker implements Invoker {
    @Override
    public String getName() {
        return "WheelView";
    }
}
