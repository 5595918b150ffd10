/*
 * Fallback prefetch results that report no cached and no prefetched calls.
 */
package com.didiglobal.rabbit.cache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

class EmptyPrefetchResults implements PrefetchResults {

    @Override
    public List<Call> getCachedResponses() {
        // A new list on every call, so anything a caller adds never reaches other callers.
        return new ArrayList<>();
    }

    @Override
    public List<Call> getPrefetchedResponses() {
        return new ArrayList<>();
    }
}
