package com.sdk.address.address.widget;

import android.view.View;

/**
 * 清除焦点后转发点击
 */
class SelectCityClickListener implements View.OnClickListener {
    final AddressHeaderView headerView;

    SelectCityClickListener(AddressHeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * Search focus is cleared and the city search opened before the optional extra listener runs,
     * so that listener always sees an unfocused search box.
     */
    @Override
    public void onClick(View v) {
        headerView.hideSoftInput();
        headerView.showCitySearch();
        if (headerView.cityClickListener != null) {
            headerView.cityClickListener.onClick(v);
        }
    }
}
