/*
 * Handles a suggestion reply for typed input. A reply with places is tracked with its source and
 * latency, and each place is stamped with the reply's search id. Tips are shown when present, then
 * the suggestion list is made visible and filled. A null or empty reply is tracked as a service
 * error or as no result and only hides the keyboard. Failures hide the list and show a message
 * chosen by whether the error was a network error.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

class SugTipsCallback implements PoiResultCallback<RpcRecSug> {

    final SuggestPresenter presenter;
    final AddressParam param;
    /**
     * Passed unchanged to the suggestion tracking call together with the reply and the elapsed
     * time.
     */
    final String source;
    final long startTime;

    SugTipsCallback(SuggestPresenter presenter, AddressParam param, String str,
                    long start) {
        this.presenter = presenter;
        this.param = param;
        this.source = str;
        this.startTime = start;
    }

    @Override
    public void onSuccess(RpcRecSug recSug) {
        if (recSug != null && !com.sdk.address.fastframe.CollectionUtils.isEmpty(recSug.rec_poi_list)) {
            AddressTrack.trackSugResult(param, recSug, source, String.valueOf(System.currentTimeMillis() - startTime));

            ArrayList<RpcPoi> recPoiList = recSug.rec_poi_list;
            if (!com.sdk.address.fastframe.CollectionUtils.isEmpty(recPoiList)) {
                for (RpcPoi item : recPoiList) {
                    item.searchId = recSug.search_id;
                    if (item.isBaseInfoValid()) {
                        item.base_info.searchId = recSug.search_id;
                    }
                }
            }

            //@提示开始
            presenter.view.showContentView();
            // Tips also turn on the loading indicator before they are shown; without tips_info
            // neither call is made.
            if (recSug.tips_info != null) {
                presenter.view.setLoadingVisible(true);
                presenter.view.showTips(recSug.tips_info);
            }
            //@提示结束

            presenter.view.setSuggestListVisible(true);
            presenter.view.showRecSug(false, recSug.getExtraInfo(), recSug.rec_poi_list);

        } else {
            if (recSug == null) {
                // A null reply counts as a service error, while a reply with an empty list counts
                // as no result; tracking here passes true, unlike the recommendation callbacks.
                AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
            } else {
                AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
            }
            presenter.view.hideKeyboard();
        }
    }

    @Override
    public void onFail(IOException exception) {
        presenter.view.setSuggestListVisible(false);
        if (com.sdk.address.util.NetworkUtils.isNetworkError(exception)) {
            AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
            showError(presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
            showError(presenter.view.getString(R.string.poi_one_address_fastframe_server_error_sug));
        }
    }

    private void showError(String error) {
        presenter.view.searchAddress(false, error, false);
    }
}
