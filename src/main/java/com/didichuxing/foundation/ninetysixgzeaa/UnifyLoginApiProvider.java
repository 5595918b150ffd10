/*
 * Constructs a new UnifyLoginApi on each call and returns it through an untyped Callable.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class UnifyLoginApiProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    /**
     * A failing constructor surfaces unchanged through call().
     */
    public com.didi.unifylogin.api.UnifyLoginApi create() throws Exception {
        return new com.didi.unifylogin.api.UnifyLoginApi();
    }
}
