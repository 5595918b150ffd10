/*
 * A callback that discards all result values it is given.
 */
package com.didi.onehybrid.ninetysixgzeaa;

public class NoOpJsCallback implements JsCallback {
    @Override
    public void apply(Object... data) {

    }
}
