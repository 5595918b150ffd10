package com.sdk.address.city.view;

import android.view.View;

/** A tap on the current city picks it. */
class CurrentCityClickListener implements View.OnClickListener {
    final CityFragment fragment;

    CurrentCityClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mCitySelectedListener != null && fragment.mCurrentCity != null) {
            fragment.mCitySelectedListener.onCitySelected(fragment.mCurrentCity);
        }
    }
}
