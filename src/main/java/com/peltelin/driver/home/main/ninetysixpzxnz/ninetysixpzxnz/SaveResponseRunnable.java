/*
 * Deferred task that writes one response to storage through the repository. handleResponse queues
 * it after the LiveData and the memory cache already hold that response.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import com.peltelin.driver.home.model.NIndexMenuResponse;

class SaveResponseRunnable implements Runnable {
    final IndexMenuRepository repository;
    final NIndexMenuResponse response;
    SaveResponseRunnable(IndexMenuRepository repository,NIndexMenuResponse response) {
        this.repository = repository;
        this.response = response;
    }

    @Override
    public void run() {
        repository.saveToStorage(this.response);
    }
}
