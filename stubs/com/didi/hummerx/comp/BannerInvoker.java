/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): a banner (paged carousel) view, which
 * JS pages reach as 'Banner'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class BannerInvoker implements Invoker {
    @Override
    public String getName() {
        return "Banner";
    }
}
