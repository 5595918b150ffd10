/*
 * Resolves a chosen suggestion into a full place. The first entry of the reply takes over the
 * search id of the picked poi, then is either saved as a common address or returned to the view,
 * depending on the address type. Failures reach the view through searchAddress with a message
 * chosen by error kind.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class PoiSugCallback extends BaseResultCallback<RpcRecSug> {

    final SuggestPresenter presenter;
    final RpcPoi poi;
    final AddressParam param;

    PoiSugCallback(SuggestPresenter presenter, RpcPoi poi, AddressParam param) {
        this.presenter = presenter;
        this.poi = poi;
        this.param = param;
    }

    @Override
    public void onSuccess(RpcRecSug result) {
        if (result != null && !com.sdk.address.fastframe.CollectionUtils.isEmpty(result.result)) {
            RpcPoi rpcPoi = result.result.get(0);
            rpcPoi.searchId = poi.searchId;
            // For address types 3 and 4 the place is stored through the presenter; any other type
            // returns it to the view with code 1.
            if (param.addressType == 3 || param.addressType == 4) {
                presenter.saveCommonAddress(param, rpcPoi);
            } else {
                presenter.view.returnPoi(1, rpcPoi);
            }
        } else {
            // A null or empty reply only hides the keyboard, with no error shown.
            presenter.view.hideKeyboard();
        }
    }

    @Override
    public void onFail(IOException e) {
        if (com.sdk.address.util.NetworkUtils.isNetworkError(e)) {
            showError(presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            showError(presenter.view.getString(R.string.poi_one_address_fastframe_server_error_sug));
        }
    }

    private void showError(String error) {
        presenter.view.searchAddress(false, error, false);
    }
}
