/*
 * Marks an OkHttp Call as one that is served from the cache.
 */
package com.didiglobal.rabbit.cache;

import okhttp3.Call;

public interface CachedResponse extends Call {

}
