/*
 * Routes a heat map network reply to the manager's listener. On success the reply is converted
 * through the manager's helper, the driver info is applied to the manager, and then onSuccess is
 * called. A reply without a payload is handed to onFailure instead, so the listener gets onError.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

import com.didi.sdk.foundation.map.hotmap.mode.HotMapData;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

/**
 * The answer to a heat map request: the driver's business and car level are kept for the next
 * request, and the listener gets the data, or the errno when there is none.
 */
class MapCallback implements NetCallback<NHotMapInfo> {

    final HotMapManager outer;

    MapCallback(HotMapManager outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String path, NHotMapInfo response) {
        HotMapData data = outer.helper.toData(response);
        if (data == null) {
            onFailure(path, response);
            return;
        }
        outer.applyDriverInfo(data.driverInfo);
        if (outer.listener != null) {
            outer.listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String path, BaseNetResponse response) {
        if (outer.listener != null) {
            // The errno is turned into text, so errno 101 becomes "101". With no reply the
            // listener gets null.
            outer.listener.onError(response != null ? String.valueOf(response.errno) : null);
        }
    }
}
