/*
 * Forwards reverse-station RPC results to a PoiResultCallback after stamping the response's
 * country ID and code onto its three POI lists; IOExceptions go to onFail.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.io.IOException;

class ReverseStationsCallback implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final PoiRequestManager manager;
    final PoiResultCallback callback;

    ReverseStationsCallback(PoiRequestManager manager, PoiResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        ReverseStationsInfo reverseStationsInfo = (ReverseStationsInfo) object;
        notifySuccess(reverseStationsInfo);
    }

    public void notifySuccess(ReverseStationsInfo reverseStationsInfo) {
        // A null response skips stamping but is still forwarded as null. Null lists inside the
        // response are skipped by setCountryInfo.
        if (reverseStationsInfo != null) {
            PoiParamUtils.setCountryInfo(reverseStationsInfo.countryId, reverseStationsInfo.countryCode,
                    reverseStationsInfo.result, reverseStationsInfo.recStartPoints, reverseStationsInfo.recDestination);
        }

        // Stamping runs before delivery, so the callback already sees the country fields set.
        if (callback != null) {
            callback.onSuccess(reverseStationsInfo);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onFail(e);
        }
    }
}
