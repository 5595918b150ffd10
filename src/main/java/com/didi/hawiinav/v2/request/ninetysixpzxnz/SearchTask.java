package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.SearchRequest;

/**
 * Forwards start and stop to the wrapped SearchRequest with no extra state.
 */
final class SearchTask implements RequestTask {

    final SearchRequest request;

    SearchTask(SearchRequest request) {
        this.request = request;
    }

    @Override
    public void start() {
        request.start();
    }

    @Override
    public void stop() {
        request.stop();
    }
}
