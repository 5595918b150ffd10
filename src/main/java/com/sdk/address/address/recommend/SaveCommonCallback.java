/*
 * Handles the reply to saving a common address from the suggest presenter. Both outcomes dismiss
 * the progress dialog first. Success returns the saved POI to the view, and failure shows an error
 * toast.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.address.util.NetworkUtils;
import com.sdk.poibase.ResponseCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;

class SaveCommonCallback extends ResponseCallback<RpcCommon> {
    final SuggestPresenter presenter;
    final RpcPoi poi;

    SaveCommonCallback(SuggestPresenter presenter, RpcPoi poi) {
        this.presenter = presenter;
        this.poi = poi;
    }

    @Override
    public void onSuccess(RpcCommon data) {
        presenter.view.dismissProgressDialog();
        presenter.view.returnPoi(1, poi);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.dismissProgressDialog();
        // Network-level errors get the network message, and any other IOException gets the generic
        // error message.
        if (NetworkUtils.isNetworkError(e)) {
            presenter.view.showToastError(presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            presenter.view.showToastError(presenter.view.getString(R.string.poi_one_address_error_message));
        }
    }
}
