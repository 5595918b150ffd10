/*
 * Decides per URL whether the cache applies; REJECT_ALL is the fallback that accepts none.
 */
package com.didiglobal.rabbit.cache;

import okhttp3.HttpUrl;

public interface CacheFilter {

    CacheFilter REJECT_ALL = new RejectAllCacheFilter();

    boolean accept(HttpUrl request);

}
