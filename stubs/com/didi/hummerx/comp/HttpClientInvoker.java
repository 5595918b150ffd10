/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): HTTP get, post, download and upload, which
 * JS pages reach as 'HttpClient'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class HttpClientInvoker implements Invoker {
    @Override
    public String getName() {
        return "HttpClient";
    }
}
