/*
 * Handles the reply to a recommendation request. It tracks the result with the elapsed time,
 * passes the reply to the presenter, stamps each recommended place with the reply's search id,
 * shows the list and then either reports an empty result or shows the content and sets the map
 * entrance visibility. A null reply or a nonzero errno counts as a service error, as does any
 * non-network failure, while network failures get their own message. Each error path is tracked
 * through AddressTrack before the presenter shows the message.
 */
package com.sdk.address.address.recommend;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.util.LocationUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

class RecSugCallback extends BaseResultCallback<RpcRecSug> {

    final SuggestPresenter presenter;
    final AddressParam param;
    /**
     * Request start in milliseconds; the tracked latency is the reply time minus this, so a start
     * of 1000 and a reply at 1350 is tracked as "350".
     */
    final long startTime;

    RecSugCallback(SuggestPresenter presenter, AddressParam param, long startTime) {
        this.presenter = presenter;
        this.param = param;
        this.startTime = startTime;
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
                    // Stamping happens before showRecSug, so the shown items, and their base info
                    // when valid, carry the reply's search id.
                    item.searchId = recSug.search_id;
                    if (item.isBaseInfoValid()) {
                        item.base_info.searchId = recSug.search_id;
                    }
                }
            }

            presenter.view.showRecSug(true, recSug.getExtraInfo(), recPoiList);

            if (com.sdk.address.fastframe.CollectionUtils.isEmpty(recPoiList)) {
                AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_error_search));
            } else {
                presenter.view.showContentView();
                // The entrance shows only when the rec_switch check passes, the address type is 2
                // and the request is not global.
                boolean hasFixedLocation = LocationUtil.isEnabledFor("rec_switch", param.isDispalyDestinationMapEntrance)
                        && (param.addressType == 2)
                        && !param.isGlobalRequest;
                presenter.view.setMapEntranceVisible(hasFixedLocation);
            }
        }
    }

    @Override
    public void onFail(IOException e) {
        // On failure the entrance is hidden under the same switch and non-global conditions,
        // without the address type check.
        if (LocationUtil.isEnabledFor("rec_switch", param.isDispalyDestinationMapEntrance)
                && !param.isGlobalRequest) {
            presenter.view.setMapEntranceVisible(false);
        }
        if (com.sdk.address.util.NetworkUtils.isNetworkError(e)) {
            AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
            presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_error_net));
        } else {
            AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
            presenter.showSuggestError(param, presenter.view.getString(R.string.poi_one_address_fastframe_server_error_rec));
        }
    }
}
