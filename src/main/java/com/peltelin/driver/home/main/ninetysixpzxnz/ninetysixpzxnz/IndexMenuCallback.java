/*
 * Receives the index menu network result for the repository. Only a non-null response with errno 0
 * reaches handleResponse. Other successes and every failure are dropped, so the LiveData keeps its
 * previous value.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.home.model.NIndexMenuResponse;

class IndexMenuCallback implements NetCallback<NIndexMenuResponse> {
    final IndexMenuRepository repository;

    IndexMenuCallback(IndexMenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSuccess(String message, NIndexMenuResponse response) {
        if(response != null && response.errno == 0){
            repository.handleResponse(response);
        }
    }

    @Override
    public void onFailure(String message, BaseNetResponse response) {

    }
}
