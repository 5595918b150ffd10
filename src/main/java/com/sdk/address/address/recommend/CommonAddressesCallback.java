/*
 * Handles a common-address reply without any caching: success hides the progress dialog, shows the
 * content and passes the address list to the view, or null when the reply is null.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.poibase.BaseResultCallback;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;

class CommonAddressesCallback extends BaseResultCallback<RpcCommon> {

    final CommonAddressPresenter view;

    CommonAddressesCallback(CommonAddressPresenter view) {
        this.view = view;
    }

    @Override
    public void onSuccess(RpcCommon result) {
        view.view.dismissProgressDialog();
        view.view.showContentView();
        view.view.onCommonPoisLoaded(result == null ? null : result.commonAddresses);
    }

    @Override
    public void onFail(IOException exception) {
        // Unlike the success path, neither the content nor the empty view is shown here, so only
        // the toast reports the failure.
        view.view.dismissProgressDialog();
        if (com.sdk.address.util.NetworkUtils.isNetworkError(exception)) {
            view.view.showToastError(view.view.getString(R.string.poi_one_address_error_net));
        } else {
            view.view.showToastError(view.view.getString(R.string.poi_one_address_error_message));
        }
    }
}
