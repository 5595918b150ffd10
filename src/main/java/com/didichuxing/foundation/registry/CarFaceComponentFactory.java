/*
 * Supplies CarFaceComponent objects to Callable-based lookup; the factory holds no fields, so
 * nothing is cached or shared between requests.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Returns a fresh CarFaceComponent per call; the typed create method avoids a cast for direct
 * callers.
 */
final class CarFaceComponentFactory implements Callable<com.didichuxing.carface.component.CarFaceComponent> {
    @Override
    public com.didichuxing.carface.component.CarFaceComponent call() throws Exception {
        return create();
    }

    /**
     * Any exception from the constructor escapes here, and through call, unchanged.
     */
    public com.didichuxing.carface.component.CarFaceComponent create() throws Exception {
        return new com.didichuxing.carface.component.CarFaceComponent();
    }
}
