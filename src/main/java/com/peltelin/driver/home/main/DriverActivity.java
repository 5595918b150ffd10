package com.peltelin.driver.home.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.homepage.MenuPage;
import com.peltelin.driver.home.main.index.factory.IndexViewModel;
import com.peltelin.driver.home.main.index.provider.FactoryProvider;

/**
 * The driver's person centre, opened from the home title: the index menu (the driver, the
 * driver's figures and quick links) as the menu page shows it, kept up to date from the index
 * menu's data.
 */
public class DriverActivity extends BaseRawActivity {

    private MenuPage menuPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarConfig = new TitleBarConfig.Builder().setVisible(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        IndexViewModel viewModel = new ViewModelProvider(this, FactoryProvider.provideFactory()).get(IndexViewModel.class);
        menuPage = MenuPage.create(viewModel.getLiveData().getValue());
        getSupportFragmentManager().beginTransaction().replace(R.id.driver_menu_container, menuPage).commitNow();
        viewModel.getLiveData().observe(this, menuPage::refreshMenu);
    }
}
