/*
 * Lets a Callable consumer create AppInfoImpl on demand; the class has no fields, so no instance
 * is kept or reused.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AppInfoImpl on every call.
 */
final class AppInfoImplFactory implements Callable<com.peltelin.driver.provider.AppInfoImpl> {
    @Override
    public com.peltelin.driver.provider.AppInfoImpl call() throws Exception {
        return new com.peltelin.driver.provider.AppInfoImpl();
    }
}
