/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): placing a phone call, which
 * JS pages reach as 'Phone'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class PhoneInvoker implements Invoker {
    @Override
    public String getName() {
        return "Phone";
    }
}
