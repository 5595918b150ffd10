package com.sdk.address.city.view;

import android.view.View;

/** A tap on the error view loads the cities again. */
class EmptyClickListener implements View.OnClickListener {
    final CityFragment fragment;

    EmptyClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mPresenter.loadCities(fragment.mProductId, fragment.mIsShowAllCity, fragment.mGatherHotCity);
    }
}
