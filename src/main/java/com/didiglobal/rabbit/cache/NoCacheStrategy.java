/*
 * Fallback strategy with no prefetch URLs and shouldCache false, while still reporting itself as
 * enabled.
 */
package com.didiglobal.rabbit.cache;

import java.util.ArrayList;
import java.util.List;

class NoCacheStrategy implements CacheStrategy {

    @Override
    public List<String> getPrefetchUrls() {
        return new ArrayList<>();
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    /**
     * Enabled stays true even though nothing is cached, so callers must check shouldCache
     * separately.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

}
