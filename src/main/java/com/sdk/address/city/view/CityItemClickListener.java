/*
 * Passes the tapped row's city from the fragment's adapter to the fragment's selection listener.
 */
package com.sdk.address.city.view;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.poibase.model.city.RpcCity;

/**
 * 城市selection
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityFragment fragment;

    CityItemClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made before a listener is set, or before the first list creates the adapter, are
        // ignored.
        if (fragment.mCitySelectedListener != null && fragment.mAdapter != null) {
            final RpcCity city = (RpcCity) fragment.mAdapter.getItem(position);
            fragment.mCitySelectedListener.onCitySelected(city);
        }
    }
}
