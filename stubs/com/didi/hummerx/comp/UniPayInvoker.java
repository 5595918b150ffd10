/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): opening the cashier (pay, prepay), which
 * JS pages reach as 'UniPay'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class UniPayInvoker implements Invoker {
    @Override
    public String getName() {
        return "UniPay";
    }
}
