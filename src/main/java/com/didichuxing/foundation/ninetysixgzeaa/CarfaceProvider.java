package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Returns a fresh CarfaceComponent per call; the typed create method avoids a cast for direct
 * callers.
 */
final class CarfaceProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didichuxing.carface.component.CarfaceComponent create() throws Exception {
        return new com.didichuxing.carface.component.CarfaceComponent();
    }
}
