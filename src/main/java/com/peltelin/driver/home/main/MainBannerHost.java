package com.peltelin.driver.home.main;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.peltelin.driver.home.banner.HomeBanner;

class MainBannerHost implements HomeBanner.Callback {

    /**
     * The banner gets the activity as its context and the activity's support fragment manager. The
     * fail, dismiss and succeed callbacks do nothing.
     */
    final MainActivity activity;

    MainBannerHost(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSucceed() {

    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
