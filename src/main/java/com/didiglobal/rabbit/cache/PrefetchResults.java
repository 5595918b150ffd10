/*
 * Exposes the prefetched and cached calls, with EMPTY as the fallback.
 */
package com.didiglobal.rabbit.cache;

import java.util.List;

import okhttp3.Call;

public interface PrefetchResults {

    PrefetchResults EMPTY = new EmptyPrefetchResults();

    List<Call> getPrefetchedResponses();

    List<Call> getCachedResponses();
}
