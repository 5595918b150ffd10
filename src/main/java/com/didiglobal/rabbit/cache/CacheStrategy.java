/*
 * Supplies prefetch URLs plus caching and enablement flags, with a fallback that does not cache.
 */
package com.didiglobal.rabbit.cache;

import java.util.List;

public interface CacheStrategy {

    CacheStrategy DEFAULT = new NoCacheStrategy();

    List<String> getPrefetchUrls();

    boolean shouldCache();

    boolean isEnabled();

}
