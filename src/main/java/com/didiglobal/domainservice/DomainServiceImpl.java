/*
 * An empty implementation of IDomainService, with no methods or state of its own.
 */
package com.didiglobal.domainservice;

public class DomainServiceImpl implements IDomainService {
}
