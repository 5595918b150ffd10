/*
 * Turns the raw text reply of a destination-info request into a call on the manager's
 * InfoListener: an errno of 0 is parsed with Gson and passed to onInfo, and any other errno, any
 * parse error or a network failure goes to onFailure. With no listener set, nothing is parsed and
 * nothing is reported.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

class InfoCallback implements NetCallback<String> {

    /**
     * Read each time a reply arrives, so a listener set after the request was sent still gets the
     * result.
     */
    final HotMapManager outer;

    InfoCallback(HotMapManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(String json, BaseNetResponse response) {
        if (outer.infoListener != null) {
            // The network failure is passed on with its text only; the response object is dropped.
            outer.infoListener.onFailure(json);
        }
    }

    @Override
    public void onSuccess(String json, String o) {
        String jsonStr = o;
        try {
            JSONObject resultJSON = new JSONObject(jsonStr);
            // optInt returns 0 when errno is absent, so a body without errno counts as a success.
            if (resultJSON.optInt("errno") == 0) {
                if (outer.infoListener != null) {
                    Gson gson = new Gson();
                    XHotMapInfoResponse response = gson.fromJson(jsonStr, XHotMapInfoResponse.class);
                    // If Gson yields null, the NullPointerException here is caught below and
                    // reported as a failure.
                    outer.infoListener.onInfo(jsonStr, response.xHotMapInfo);
                }
            } else {
                if (outer.infoListener != null) {
                    // Failures pass on the first callback argument, while success parses the
                    // second one.
                    outer.infoListener.onFailure(json);
                }
            }
        } catch (Exception e) {
            if (outer.infoListener != null) {
                outer.infoListener.onFailure(json);
            }
        }
    }
}
