package com.didiglobal.domainservice;

/**
 * The domain service the service table registers.
 */
public interface IDomainService {
}
