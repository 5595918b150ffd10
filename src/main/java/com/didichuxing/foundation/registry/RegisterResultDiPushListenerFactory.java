/*
 * Stateless Callable; each call builds a registration-result push listener and hands it back
 * without keeping a reference.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RegisterResultDiPushListener on every call.
 */
final class RegisterResultDiPushListenerFactory implements Callable<com.peltelin.driver.msg.ninetysixpzxnz.RegisterResultDiPushListener> {
    @Override
    public com.peltelin.driver.msg.ninetysixpzxnz.RegisterResultDiPushListener call() throws Exception {
        return new com.peltelin.driver.msg.ninetysixpzxnz.RegisterResultDiPushListener();
    }
}
