/*
 * Filter that returns false for every URL, including null.
 */
package com.didiglobal.rabbit.cache;

import okhttp3.HttpUrl;

class RejectAllCacheFilter implements CacheFilter {

    @Override
    public boolean accept(HttpUrl request) {
        return false;
    }

}
