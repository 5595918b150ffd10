package com.sdk.address.city.view;

import android.view.View;

/** Cancel leaves the city page without a city. */
class CancelClickListener implements View.OnClickListener {
    final CityActivity activity;

    CancelClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
