/*
 * Supplies DiChallengeInterceptor objects through Callable; the class has no fields, so repeated
 * calls give distinct interceptors and nothing is cached.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DiChallengeInterceptor on every call.
 */
final class DiChallengeInterceptorFactory implements Callable<com.didichuxing.security.challenge.DiChallengeInterceptor> {
    @Override
    public com.didichuxing.security.challenge.DiChallengeInterceptor call() throws Exception {
        return new com.didichuxing.security.challenge.DiChallengeInterceptor();
    }
}
