/*
 * Wraps God2020Component construction in a field-free Callable, so every invocation returns a
 * component that shares no state through this class.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new God2020Component on every call.
 */
final class God2020ComponentFactory implements Callable<com.didi.safety.god2020.component.God2020Component> {
    @Override
    public com.didi.safety.god2020.component.God2020Component call() throws Exception {
        return new com.didi.safety.god2020.component.God2020Component();
    }
}
