/*
 * Adapts the DomainServiceImpl no-argument constructor to Callable; no instance is made until call
 * runs, and none is retained.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DomainServiceImpl on every call.
 */
final class DomainServiceFactory implements Callable<com.didiglobal.domainservice.DomainServiceImpl> {
    @Override
    public com.didiglobal.domainservice.DomainServiceImpl call() throws Exception {
        return new com.didiglobal.domainservice.DomainServiceImpl();
    }
}
