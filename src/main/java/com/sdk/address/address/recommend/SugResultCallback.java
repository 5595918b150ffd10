/*
 * Handles a recommendation reply much like RecSugCallback, but never touches the map entrance and
 * does not call showContentView for a non-empty list. A null reply or nonzero errno is tracked as
 * a service error. A valid reply is tracked with its latency, handed to the presenter, stamped
 * with the search id and shown. An empty list is then tracked as no result.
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

class SugResultCallback implements PoiResultCallback<RpcRecSug> {

    final SuggestPresenter presenter;
    final AddressParam param;
    /**
     * Milliseconds at request time, subtracted from the reply time to give the tracked latency
     * string.
     */
    final long startTime;

    SugResultCallback(SuggestPresenter recPresentImpl, AddressParam required, long time) {
        this.presenter = recPresentImpl;
        this.param = required;
        this.startTime = time;
    }

    @Override
    public void onSuccess(RpcRecSug recSug) {
        if (recSug == null || recSug.errno != 0) {
            AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
            presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_fastframe_server_error_rec));
        } else {
            AddressTrack.trackRecResult(param, recSug, String.valueOf(System.currentTimeMillis() - startTime));

            presenter.showSuggestResult(param, recSug);

            ArrayList<RpcPoi> recPoiList = recSug.rec_poi_list;
            if (!com.sdk.address.fastframe.CollectionUtils.isEmpty(recPoiList)) {
                for (RpcPoi item : recPoiList) {
                    item.searchId = recSug.search_id;
                    if (item.isBaseInfoValid()) {
                        item.base_info.searchId = recSug.search_id;
                    }
                }
            }

            // The list is shown even when empty, so the no-result error comes after the view has
            // already been updated.
            presenter.view.showRecSug(true, recSug.getExtraInfo(), recPoiList);

            if (com.sdk.address.fastframe.CollectionUtils.isEmpty(recPoiList)) {
                AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_error_search));
            }
        }
    }

    @Override
    public void onFail(IOException exception) {
        // Failures are tracked with false as the second argument, as on the success path, before
        // the presenter shows the message.
        if (com.sdk.address.util.NetworkUtils.isNetworkError(exception)) {
            AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
            presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
            presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_fastframe_server_error_rec));
        }
    }
}
