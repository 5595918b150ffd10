package com.didi.nav.sdk.common.api;

/**
 * Service key under which the registry lists the navigation's common service.
 */
public interface NavCommonService {
}
