/*
 * Passes view model creation straight to NewInstanceFactory, which builds the requested class
 * through its public no-argument constructor.
 */
package com.peltelin.driver.home.main.index.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BaseViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return super.create(modelClass);
    }
}
