/*
 * Builds a fresh IndexViewModel for every request, whatever modelClass is; the cast is unchecked.
 */
package com.peltelin.driver.home.main.index.factory;

import androidx.lifecycle.ViewModel;

public class IndexViewModelFactory extends BaseViewModelFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new IndexViewModel();
    }
}
