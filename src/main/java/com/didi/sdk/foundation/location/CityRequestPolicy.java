/*
 * Sends the last location fix to the city-info path and reports the outcome to a CityIdManager.
 * request() either fails the manager at once or sends the request with a CityInfoCallback bound to
 * that manager. The callback either saves the parsed CityInfo and reports success, or reports
 * failure. Every path here ends in one call to onFailedToGetCityId() or onSucceedInGetCityId().
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.google.gson.annotations.SerializedName;

/**
 * How the city of the driver is found: the server names the city, county and district of the
 * last fix; the answer is kept by CityIdManager and asked again when older than the interval.
 */
final class CityRequestPolicy {

    static final String PATH = "dGetCityInfo/index";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is half an hour; the final 1000L makes the last
     * multiplication long.
     */
    private static final long INTERVAL_MS = 30 * 60 * 1000L;

    private CityRequestPolicy() {
    }

    static long getIntervalMs() {
        return INTERVAL_MS;
    }

    /** Asks for the city of the last fix; with no fix yet the request fails at once. */
    static void request(CityIdManager manager) {
        LocationServiceProvider.Location location = LocationService.getInstance().getLastLocation();
        if (location == null) {
            LocationLogger.log("city request skipped: no location");
            manager.onFailedToGetCityId();
            return;
        }
        NetRequest request = new NetRequest.Builder().setPath(PATH)
                .addParam("lat", location.getLatitude())
                .addParam("lng", location.getLongitude())
                .build();
        NetClient.getInstance().send(request, new CityInfoCallback(manager));
    }

    static final class CityInfoResponse extends BaseNetResponse {
        /**
         * Gson fills this from the reply's data object; it stays null when the reply has none.
         */
        CityInfo data;
    }

    static final class CityInfo {
        String country;
        /**
         * SerializedName maps the reply's snake_case keys onto these fields; country has no
         * annotation, so its key is its own field name.
         */
        @SerializedName("city_id")
        String cityId;
        @SerializedName("city_name")
        String cityName;
        @SerializedName("county_id")
        String countyId;
        @SerializedName("county_name")
        String countyName;
        @SerializedName("district_code")
        String districtCode;
    }

    /** A reply with errno 0 and a city id is kept and reported; anything else is a failure. */
    static final class CityInfoCallback implements NetRequestCallback<CityInfoResponse> {
        private final CityIdManager manager;

        CityInfoCallback(CityIdManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceiveResponse(String path, CityInfoResponse response) {
            CityInfo info = response == null ? null : response.data;
            // The tests run in this order so that none reads through null: a null response gives a
            // null info and stops at the first test. Example: errno 0 with an empty city id still
            // counts as a failure.
            if (info == null || response.errno != 0 || info.cityId == null || info.cityId.isEmpty()) {
                LocationLogger.log("city request failed: " + (response == null ? "no reply" : response.errmsg));
                manager.onFailedToGetCityId();
                return;
            }
            // The city is saved before success is reported, so the manager already holds it when
            // it is told.
            manager.saveCityInfo(info.country, info.cityId, info.cityName, info.countyId, info.countyName,
                    info.districtCode);
            manager.onSucceedInGetCityId(info.cityId);
        }

        @Override
        public void onReceiveError(String path, BaseNetResponse response) {
            LocationLogger.log("city request error: " + (response == null ? "" : response.errmsg));
            manager.onFailedToGetCityId();
        }
    }
}
