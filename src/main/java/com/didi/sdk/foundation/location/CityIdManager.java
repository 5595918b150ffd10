package com.didi.sdk.foundation.location;

import android.app.Application;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Lazily created singleton caching city details in preferences; only one city request runs at a
 * time and one pending callback is kept.
 */
public final class CityIdManager implements LocationServiceProvider.GetCityIdCallback {

    private static final String KEY_COUNTY_ID = "location_countyid";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_NEW_CITY_ID = "new_city_id";
    private static final String KEY_COUNTY_NAME = "location_county_name";
    private static final String KEY_COUNTRY = "location_country";
    private static final String KEY_DISTRICT_CODE = "district_code";
    private static volatile CityIdManager instance;
    long updateTime = 0;
    final CityRefreshListener refreshListener = new CityRefreshListener();
    private LocationServiceProvider.GetCityIdCallback callback = null;
    private boolean requesting = false;
    private final StorageServiceProvider.Storage preferences;

    private CityIdManager() {
        preferences = KVStorageService.getInstance().getStorage("city_id_config");
        registerLifecycle(AppContextService.getInstance().getApplication());
    }

    public static CityIdManager getInstance() {
        if (instance == null) {
            synchronized (CityIdManager.class) {
                if (instance == null) {
                    instance = new CityIdManager();
                }
            }
        }
        return instance;
    }

    public String getNewCityId() {
        String string = preferences.getString(KEY_NEW_CITY_ID, "0");
        // Both a missing value and the "0" default map to an empty string.
        return (TextUtil.isEmpty(string) || string.equals("0")) ? "" : string;
    }

    /**
     * With no cached id, the given callback replaces any earlier pending one before the request
     * starts; otherwise it is answered at once from the cache.
     */
    public void requestCityId(LocationServiceProvider.GetCityIdCallback callback) {
        String stringCityId = getNewCityId();
        if (TextUtil.isEmpty(stringCityId) || stringCityId.equals("0")) {
            this.callback = callback;
            requestCityInfo();
        } else {
            callback.onSucceedInGetCityId(stringCityId);
        }
    }

    private void requestCityInfo() {
        // Guards against overlapping requests; the flag is cleared only by the success or failure
        // callback.
        if (!requesting) {
            requesting = true;
            CityRequestPolicy.request(this);
        }
    }

    @Override
    public void onSucceedInGetCityId(String result) {
        if (this.callback != null) {
            this.callback.onSucceedInGetCityId(result);
            this.callback = null;
        }
        requesting = false;
    }

    @Override
    public void onFailedToGetCityId() {
        if (this.callback != null) {
            this.callback.onFailedToGetCityId();
            this.callback = null;
        }
        requesting = false;
    }

    public String getCityName() {
        return preferences.getString(KEY_CITY_NAME, "");
    }

    /**
     * 国家
     */
    @Deprecated
    public String getCountry() {
        return preferences.getString(KEY_COUNTRY, "");
    }

    /**
     * 县/区code
     */
    public String getCountyId() {
        return preferences.getString(KEY_COUNTY_ID, "");
    }

    /**
     * 县/区name
     */
    public String getCountyName() {
        return preferences.getString(KEY_COUNTY_NAME, "");
    }

    /**
     * district_code
     */
    public String getDistrictCode() {
        return preferences.getString(KEY_DISTRICT_CODE, "");
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new LocationActivityCallback(this));
    }

    void saveCityInfo(String country, String cityId, String cityName, String countyId, String countyName, String districtCode) {
        preferences.putString(KEY_COUNTRY, country);
        preferences.putString(KEY_NEW_CITY_ID, cityId);
        preferences.putString(KEY_CITY_NAME, cityName);
        preferences.putString(KEY_COUNTY_ID, countyId);
        preferences.putString(KEY_COUNTY_NAME, countyName);
        preferences.putString(KEY_DISTRICT_CODE, districtCode);
        // This timestamp drives the interval check that decides whether the next activity start
        // triggers a refresh.
        updateTime = ConfigService.getInstance().getServerTime();
    }

    public class CityRefreshListener implements LocationServiceProvider.LocationListener {
        @Override
        public void onLocationChanged(LocationServiceProvider.Location location) {
            // The request is queued sequentially and the listener removes itself, so each
            // registration triggers at most one refresh.
            Schedulers.executeSequencely(() -> triggerRequest(CityIdManager.this));
            LocationService.getInstance().removeListener(this);
        }

        private static void triggerRequest(CityIdManager cityIdManager) {
            cityIdManager.requestCityInfo();
        }
    }
}
