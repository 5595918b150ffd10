package com.didiglobal.rabbit.cache;

import java.util.List;

import okhttp3.ninetysixaxmhwtsj;

/**
 * Holds responses obtained by prefetching and responses already held in the cache.
 */
public interface PrefetchResults {

    PrefetchResults EMPTY = new EmptyPrefetchResults();

    List<ninetysixaxmhwtsj> getPrefetchedResponses();

    List<ninetysixaxmhwtsj> getCachedResponses();
}
