/*
 * Builds each home request with NetRequest.Builder and sends it through the shared NetClient, and
 * every request needs login. The menu request carries a refresh flag, and the hot-map and location
 * requests carry the driver's current latitude and longitude. The reward request carries no
 * parameters.
 */
package com.peltelin.driver.home.request;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.home.model.HomeLocNetResponse;
import com.peltelin.driver.home.model.HomePopInfo;
import com.peltelin.driver.home.model.HomeRewardInfo;
import com.peltelin.driver.home.model.NIndexMenuResponse;

/**
 * The home page's requests: the driver's header and menu, the hot-map entrance, the rewards and
 * the place the driver is at. Each returns the handle NetClient.cancel takes.
 */
public class HomeApiService {
    static final String PATH_INDEX_MENU = "dIndexMenu/index";
    static final String PATH_HOT_MAP = "dHotMapEntrance/index";
    static final String PATH_REWARD = "dHomeReward/index";
    static final String PATH_LOCATION = "dGeoReverse/index";

    public static Object fetchHeaderInfo(boolean refresh, NetRequestCallback<NIndexMenuResponse> callback) {
        return NetClient.getInstance().send(indexMenuRequest(refresh), callback);
    }

    /**
     * Sends the same menu request as fetchHeaderInfo, but through a NetCallback, and returns no
     * handle for NetClient.cancel.
     */
    public void requestIndexMenuConfigInfo(boolean refresh, NetCallback<NIndexMenuResponse> callback) {
        NetClient.getInstance().send(indexMenuRequest(refresh), callback);
    }

    public static Object fetchHotMapInfo(NetRequestCallback<HomePopInfo> callback) {
        return NetClient.getInstance().send(locatedRequest(PATH_HOT_MAP), callback);
    }

    public static Object fetchRewardInfo(NetRequestCallback<HomeRewardInfo> callback) {
        return NetClient.getInstance().send(new NetRequest.Builder().setPath(PATH_REWARD).setNeedLogin(true).build(), callback);
    }

    public static Object fetchLocInfo(NetRequestCallback<HomeLocNetResponse> callback) {
        return NetClient.getInstance().send(locatedRequest(PATH_LOCATION), callback);
    }

    private static NetRequest indexMenuRequest(boolean refresh) {
        return new NetRequest.Builder().setPath(PATH_INDEX_MENU).setNeedLogin(true)
                .addParam("refresh", refresh ? 1 : 0).build();
    }

    private static NetRequest locatedRequest(String path) {
        // The position is read when the request is built, so each call sends where the driver is
        // at that moment.
        LocationService location = LocationService.getInstance();
        return new NetRequest.Builder().setPath(path).setNeedLogin(true)
                .addParam("lat", location.getLatitude()).addParam("lng", location.getLongitude()).build();
    }
}
