/*
 * Handles the reply to a city list fetch started by CityListPresenter.loadCities. It keeps the
 * presenter and the same filter options, so a fresh reply is shaped exactly like the cached list.
 * A non-empty reply is saved and shown. An empty reply or a failure shows an error only when there
 * was no usable cache, so a cached list already on screen stays as it is.
 */
package com.sdk.address.city.ninetysixgzeaa;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.NetworkUtils;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.city.RpcCities;

import java.io.IOException;

class CityFetchCallback extends ResultCallback<RpcCities> {
    final CityListPresenter presenter;
    final int type;
    final boolean isShowAll;
    final boolean gatherCity;
    final RpcCities cachedCities;

    CityFetchCallback(CityListPresenter presenter, int type, boolean isShowAll,
                      boolean gatherCity, RpcCities cachedCities) {
        this.presenter = presenter;
        this.type = type;
        this.isShowAll = isShowAll;
        this.gatherCity = gatherCity;
        this.cachedCities = cachedCities;
    }

    @Override
    public void onSuccess(RpcCities response) {
        // Stops before touching the view once the fragment has been detached.
        if (presenter.view.isFragmentDetached())
            return;

        presenter.view.dismissProgressDialog();
        if (response != null && !CollectionUtils.isEmpty(response.groups)) {
            presenter.repository.saveCities(response);
            presenter.showCities(response.getCities(presenter.context, type, isShowAll, gatherCity));
        } else {
            // Reached when the response is null or has no groups.
            if (cachedCities == null || CollectionUtils.isEmpty(cachedCities.groups)) {
                presenter.view.showErrorView(presenter.view.getString(R.string.poi_one_address_error_search), true);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (presenter.view.isFragmentDetached())
            return;

        presenter.view.dismissProgressDialog();
        if (cachedCities == null || CollectionUtils.isEmpty(cachedCities.groups)) {
            // Network errors get a separate message from other IO failures.
            if (NetworkUtils.isNetworkError(e)) {
                presenter.view.showErrorView(presenter.view.getString(R.string.poi_one_address_error_net), true);
            } else {
                presenter.view.showErrorView(presenter.view.getString(R.string.poi_one_address_error_message), true);
            }
        }
    }
}
