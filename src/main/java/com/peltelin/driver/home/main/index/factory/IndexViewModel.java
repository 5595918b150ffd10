/*
 * Gives the UI the shared repository's index menu LiveData. Building the view model starts a load,
 * so each new instance runs another cache, storage or network lookup.
 */
package com.peltelin.driver.home.main.index.factory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz.IndexMenuRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class IndexViewModel extends ViewModel {

    private IndexMenuRepository repository = IndexMenuRepository.getInstance();

    public IndexViewModel() {
        repository.initHomeData();
    }

    public LiveData<NIndexMenuResponse> getLiveData(){
        return repository.getLiveData();
    }
}
