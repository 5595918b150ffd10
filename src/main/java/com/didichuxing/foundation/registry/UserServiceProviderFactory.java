/*
 * Supplies user service provider implementations through Callable; nothing is cached, so each call
 * returns an object that no other caller got from here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new UserServiceProviderImpl on every call.
 */
final class UserServiceProviderFactory implements Callable<com.peltelin.driver.provider.UserServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.UserServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.UserServiceProviderImpl();
    }
}
