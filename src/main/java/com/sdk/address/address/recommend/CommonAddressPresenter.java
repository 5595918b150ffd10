/*
 * Connects a common-address view callback to a CachedAddressApi model. The remote calls show a
 * progress dialog first and pass the reply to callback objects that hold this presenter. The
 * cached read reports straight back to the view.
 */
package com.sdk.address.address.recommend;

import android.content.Context;

import com.sdk.address.address.ninetysixpzxnz.AddressApi;
import com.sdk.address.address.model.CachedAddressApi;
import com.sdk.address.address.view.CommonPoiListCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.common.RpcCommon;

public class CommonAddressPresenter implements CommonAddressContract {
    AddressApi model = null;
    CommonPoiListCallback view;

    /**
     * openCache goes only to the CachedAddressApi, so the model decides whether caching applies.
     */
    public CommonAddressPresenter(Context context, CommonPoiListCallback view, boolean openCache) {
        this.model = new CachedAddressApi(context, openCache);
        this.view = view;
    }


    @Override
    public void fetchCommonAddresses(AddressParam param) {
        // A null param ends in the empty view without touching the model.
        if (param == null) {
            view.showEmptyView();
            return;
        }
        view.showProgressDialog(true);
        model.fetchCommonAddresses(param, new CommonAddressUserCallback(this, param));
    }

    @Override
    public void loadCachedAddresses(AddressParam param) {
        RpcCommon response = model.loadCachedCommon(param.getUserInfoCallback.getUserId());
        // A missing cached response reaches the view as a null list instead of being skipped.
        view.onCommonPoisLoaded(response == null ? null : response.commonAddresses);
    }

    @Override
    public void updateCommonAddress(AddressParam param, String name) {
        // Unlike fetching, a null param here returns with no change to the view.
        if (param == null) {
            return;
        }
        view.showProgressDialog(true);
        model.clearCommonAddresses(param, name, new CommonAddressesCallback(this));
    }
}
