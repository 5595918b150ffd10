/*
 * Handles the reply to a common-address request made for a user. On success it hides the progress
 * dialog, shows the content view, hands the address list to the view and caches the reply under
 * the user's id. On failure it shows the empty view and a toast whose text depends on whether the
 * error was a network error.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseResultCallback;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;

class CommonAddressUserCallback extends BaseResultCallback<RpcCommon> {

    final CommonAddressPresenter presenter;
    final AddressParam param;

    CommonAddressUserCallback(CommonAddressPresenter presenter, AddressParam param) {
        this.presenter = presenter;
        this.param = param;
    }

    @Override
    public void onSuccess(RpcCommon result) {
        presenter.view.dismissProgressDialog();
        presenter.view.showContentView();
        // A null reply reaches the view as a null list rather than being skipped, and is still
        // passed to the cache below.
        presenter.view.onCommonPoisLoaded(result == null ? null : result.commonAddresses);

        presenter.model.saveCachedCommon(param.getUserInfoCallback.getUserId(), result);
    }

    @Override
    public void onFail(IOException exception) {
        presenter.view.dismissProgressDialog();
        presenter.view.showEmptyView();
        if (com.sdk.address.util.NetworkUtils.isNetworkError(exception)) {
            presenter.view.showToastError(presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            presenter.view.showToastError(presenter.view.getString(R.string.poi_one_address_error_message));
        }
    }

}
