/*
 * Receives keyword-search results for the suggest presenter and moves the view to one of three
 * pages. A non-empty result is tracked with its elapsed time, stamped with the response's search
 * id, and shown as the suggestion list on page 0. A null or empty response is tracked as an error
 * and switches to page 2. An IOException hides the list and shows an error message on page 1. All
 * view access goes through the presenter's view field.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.util.NetworkUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ResponseCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class SuggestCallback extends ResponseCallback<RpcRecSug> {
    final SuggestPresenter presenter;
    final AddressParam param;
    final String query;
    /**
     * Wall-clock millis when the request started; onSuccess subtracts it to report the latency.
     */
    final long startTime;

    SuggestCallback(SuggestPresenter presenter, AddressParam param, String query, long startTime) {
        this.presenter = presenter;
        this.param = param;
        this.query = query;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(RpcRecSug response) {
        // The title is set before the result check, so a null response still replaces any old
        // title with an empty one.
        presenter.view.setTitle(response == null ? "" : response.data_provider_logo);

        if (response != null && !CollectionUtils.isEmpty(response.result)) {
            // Elapsed time is sent as a string; for example, a start of 1000 and a current time of
            // 1350 give "350".
            AddressTrack.trackSuggest(param, response, query, String.valueOf(System.currentTimeMillis() - startTime));

            if (!CollectionUtils.isEmpty(response.result)) {
                for (RpcPoi poi : response.result) {
                    // Copies the batch search id onto each POI, and onto its base info when that
                    // is present.
                    poi.searchId = response.search_id;
                    if (poi.hasBaseInfo()) {
                        poi.base_info.searchId = response.search_id;
                    }
                }
            }

            presenter.view.showContentView();

            if (response.tips_info != null) {
                presenter.view.setLoadingVisible(true);
                presenter.view.showTips(response.tips_info);
            }
            // The map entrance shows only for address type 2 on non-global requests, and only when
            // the sug_switch check passes with the param's flag.
            boolean showMapEntrance = LocationUtil.isEnabledFor("sug_switch", param.isDispalyDestinationMapEntrance)
                    && param.addressType == 2 && !param.isGlobalRequest;
            presenter.view.setMapEntranceVisible(showMapEntrance);
            presenter.view.setSuggestListVisible(true);
            presenter.view.showRecSug(false, response.getExtraInfo(), response.result);
            presenter.view.switchPage(0);
        } else {
            if (response == null) {//服务异常
                AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
            } else {//无检索结果
                AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
            }
            presenter.view.hideKeyboard();
            presenter.view.switchPage(2);
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.setTitle("");
        String errorMessage = "";
        // Same condition as the success path minus the address-type test, so the entrance is
        // hidden for any address type.
        if (LocationUtil.isEnabledFor("sug_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
            presenter.view.setMapEntranceVisible(false);
        }
        presenter.view.setSuggestListVisible(false);
        if (NetworkUtils.isNetworkError(e)) {
            AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
            errorMessage = presenter.view.getString(R.string.poi_one_address_error_net);
        } else {
            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
            errorMessage = presenter.view.getString(R.string.poi_one_address_fastframe_server_error_sug);
        }

        showMessage(errorMessage);
    }

    private void showMessage(String message) {
        presenter.view.searchAddress(false, message, false);
        presenter.view.switchPage(1);
    }
}
