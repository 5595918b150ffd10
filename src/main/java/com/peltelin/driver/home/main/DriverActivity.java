/*
 * Builds the screen from activity_driver, gives its MainView the support fragment manager, and
 * feeds it every value of IndexViewModel's LiveData.
 */
package com.peltelin.driver.home.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.index.factory.IndexViewModel;
import com.peltelin.driver.home.main.index.provider.FactoryProvider;

/**
 * The driver's person centre, opened from the home title: the index menu in the main view, which
 * shows the registration page to a driver not yet registered and the menu page otherwise, kept up
 * to date from the index menu's data.
 */
public class DriverActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarConfig = new TitleBarConfig.Builder().setVisible(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        MainView mainView = findViewById(R.id.driver_main_view);
        // Set before any data arrives; refreshData is called later, through the LiveData.
        mainView.setFragmentManager(getSupportFragmentManager());
        // The view model is scoped to this activity and made by FactoryProvider's factory, so it
        // survives recreation.
        IndexViewModel viewModel = new ViewModelProvider(this, FactoryProvider.provideFactory()).get(IndexViewModel.class);
        // Observing with the activity as owner calls refreshData only while the activity is
        // started, and again with the latest value after it is recreated.
        viewModel.getLiveData().observe(this, mainView::refreshData);
    }
}
