package com.didiglobal.rabbit.cache;

import okhttp3.ninetysixinjknjpa;

/**
 * Filter whose accept always returns false.
 */
class RejectAllCacheFilter implements CacheFilter {

    @Override
    public boolean accept(ninetysixinjknjpa request) {
        return false;
    }

}
