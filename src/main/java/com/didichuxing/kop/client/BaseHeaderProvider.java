/*
 * Subclasses supply the header map, which KopClient reads again for each request it builds.
 */
package com.didichuxing.kop.client;

import java.util.Map;

/**
 * The headers every request of a KOP client carries.
 */
public abstract class BaseHeaderProvider {

    public abstract Map<String, String> getHeaders();
}
