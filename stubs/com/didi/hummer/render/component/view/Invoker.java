/*
 * Stand-in for the Hummer JS engine (not rebuilt): a native component that JS pages reach through
 * invoke() under the component's name.
 */
package com.didi.hummer.render.component.view;

public interface Invoker {
    String getName();
}
