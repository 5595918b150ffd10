/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): HTTP through the KOP gateway, which
 * JS pages reach as 'KopHttpClient'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class KopHttpClientInvoker implements Invoker {
    @Override
    public String getName() {
        return "KopHttpClient";
    }
}
