/*
 * Holder that cannot be instantiated; its static method returns a new IndexViewModelFactory on
 * every call.
 */
package com.peltelin.driver.home.main.index.provider;

import com.peltelin.driver.home.main.index.factory.IndexViewModelFactory;

public final class FactoryProvider {

    private FactoryProvider(){

    }
    public static IndexViewModelFactory provideFactory() {
        return new IndexViewModelFactory();
    }
}
