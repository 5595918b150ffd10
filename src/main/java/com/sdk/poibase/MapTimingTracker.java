/*
 * Collects one set of map-launch metrics (timestamps, coordinates, codes and the map vendor) in a
 * single map and sends them as one Omega event named map_element_show_time. Each setter writes
 * only when its guard key is still absent, so the first value of each metric wins until reset
 * clears the map. setAnnotationUpdate ends a round by calling reportIfNeeded, which fills -1 for
 * missing time keys and sends the event at most once per round. All public methods synchronize on
 * the single instance, so callers on different threads work on one consistent map.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapTimingTracker {
    public static final String APP_LAUNCH_TYPE = "app_launch_type";
    public static final String APP_LAUNCH_TIME = "app_launch_time";
    public static final String SPLASH_START_TIME = "splash_start_time";
    public static final String MAIN_ACTIVITY_ONSTART_TIME = "mainactivity_onstart_time";
    public static final String MAIN_ACTIVITY_CREATE_TIME = "mainactivity_create_time";
    public static final String MAP_FRAGMENT_CREATE_TIME = "mapfragment_create_time";
    public static final String MAP_CREATE_TIME = "map_create_time";
    public static final String MAP_INITIALIZE_TIME = "map_initialize_time";
    public static final String INTERNAL_MAP_INITIALIZED_TIME = "internal_map_initialized_time";
    public static final String MAP_SHOW_TIME = "map_show_time";
    public static final String MAP_VENDOR = "map_vendor";
    public static final String LOC_START_TIME = "loc_start_time";
    public static final String LOC_FIRST_SHOW_TIME = "loc_first_show_time";
    public static final String LOC_FIRST_SHOW_LNG = "loc_first_show_lng";
    public static final String LOC_FIRST_SHOW_LAT = "loc_first_show_lat";
    public static final String PIN_REQUEST_TIME = "pin_request_time";
    public static final String PIN_REQUEST_LNG = "pin_request_lng";
    public static final String PIN_REQUEST_LAT = "pin_request_lat";
    public static final String PIN_RESPONSE_TIME = "pin_response_time";
    public static final String PIN_RESPONSE_LNG = "pin_response_lng";
    public static final String PIN_RESPONSE_LAT = "pin_response_lat";
    public static final String PIN_RESPONSE_STATE = "pin_response_state";
    public static final String PIN_RESULT_LAT1 = "pin_result_lat1";
    public static final String PIN_RESULT_LNG1 = "pin_result_lng1";
    public static final String PIN_RESULT_LAT2 = "pin_result_lat2";
    public static final String PIN_RESULT_LNG2 = "pin_result_lng2";
    public static final String PIN_RESULT_LAT3 = "pin_result_lat3";
    public static final String PIN_RESULT_LNG3 = "pin_result_lng3";
    public static final String ANNOTATION_UPDATE_TIME = "annotation_update_time";
    public static final String ANNOTATION_UPDATE_LNG = "annotation_update_lng";
    public static final String ANNOTATION_UPDATE_LAT = "annotation_update_lat";
    public static final String ADD_PRODUCT_ID_TIME = "add_productid_time";
    public static final String PRODUCT_ID = "productid";
    public static final String LOC_FIRST_ERR_TIME = "loc_first_err_time";
    public static final String LOC_FIRST_ERR_CODE = "loc_first_err_code";
    public static final String LOC_FIRST_CALLBACK_TIME = "loc_first_callback_time";
    public static final String LOCATIONPOI_REQUEST_TIME = "locationpoi_request_time";
    public static final String LOCATIONPOI_RESPONSE_TIME = "locationpoi_response_time";
    public static final String LOCATIONPOI_RESPONSE_CODE = "locationpoi_response_code";
    public static final String BUBBLE_SHOW_TIME = "bubble_show_time";
    public static final String BUBBLE_ETA_SHOW_TIME = "bubble_eta_show_time";
    public static final String BUBBLE_ETA_SHOW_CONTENT = "bubble_eta_show_content";
    public static final String COLD = "cold";
    public static final String HOT = "hot";

    public static final String MAPVIEW_ADJUST_COUNT = "mapview_adjust_count";
    public static final String MAPVIEW_ADJUST_END_TIME = "mapview_adjust_end_time";

    /**
     * Holds every recorded attribute keyed by the constants above. Values are Long, Double,
     * Integer or String depending on the setter, and the whole map is handed to the event.
     */
    private Map<String, Object> mTimestamps;
    /**
     * Set after the event is sent and cleared only by reset, so reportIfNeeded sends once per
     * round.
     */
    private boolean mEventSent = false;

    private MapTimingTracker() {
        mTimestamps = new HashMap<>();
    }

    private static MapTimingTracker sInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static MapTimingTracker getInstance() {
        if (sInstance == null) {
            sInstance = new MapTimingTracker();
        }
        return sInstance;
    }

    /**
     * Every call is logged, but only the first time for a given key is stored. Unlike the setters
     * this tests containsKey, so a key holding -1 from reportIfNeeded also blocks it.
     */
    public synchronized void recordTimestamp(String event) {
        long curTime = System.currentTimeMillis();
        PoiLog.d("Track", "%s=%s", event, curTime);
        if (!mTimestamps.containsKey(event)) {
            mTimestamps.put(event, curTime);
        }
    }

    public synchronized void resetIfNull() {
        if (mTimestamps == null) {
            return;
        }
    }

    /**
     * The type is the guard for both entries, so the launch time is fixed at the first call with a
     * non-null type. A null type is stored as null and lets the next call write both entries
     * again.
     */
    public synchronized void setAppLaunchType(String appLaunchType) {
        if (mTimestamps.get(APP_LAUNCH_TYPE) == null) {
            mTimestamps.put(APP_LAUNCH_TYPE, appLaunchType);
            mTimestamps.put(APP_LAUNCH_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Once reportIfNeeded has put -1 under this key, the guard is non-null and later calls no
     * longer record the real time until reset.
     */
    public synchronized void setMapCreateTime() {
        if (mTimestamps.get(MAP_CREATE_TIME) == null) {
            mTimestamps.put(MAP_CREATE_TIME, System.currentTimeMillis());
        }
    }

    public synchronized void setMapInitializeTime() {
        if (mTimestamps.get(MAP_INITIALIZE_TIME) == null) {
            mTimestamps.put(MAP_INITIALIZE_TIME, System.currentTimeMillis());
        }
    }

    public synchronized void setMapShowTime() {
        if (mTimestamps.get(MAP_SHOW_TIME) == null) {
            mTimestamps.put(MAP_SHOW_TIME, System.currentTimeMillis());
        }
    }

    public synchronized void setMapVendor(int mapVendor) {
        if (mTimestamps.get(MAP_VENDOR) == null) {
            mTimestamps.put(MAP_VENDOR, mapVendor);
        }
    }

    /**
     * Longitude is the guard key, so the three entries are written together once. A
     * LOC_FIRST_SHOW_TIME of -1 left by reportIfNeeded is still replaced here.
     */
    public synchronized void setLocFirstShow(double longitude, double latitude) {
        if (mTimestamps.get(LOC_FIRST_SHOW_LNG) == null) {
            mTimestamps.put(LOC_FIRST_SHOW_LNG, longitude);
            mTimestamps.put(LOC_FIRST_SHOW_LAT, latitude);
            mTimestamps.put(LOC_FIRST_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The time comes from the caller, not the clock, and longitude guards all three entries.
     */
    public synchronized void setPinRequest(double longitude, double latitude, long pinRequestTime) {
        if (mTimestamps.get(PIN_REQUEST_LNG) == null) {
            mTimestamps.put(PIN_REQUEST_LNG, longitude);
            mTimestamps.put(PIN_REQUEST_LAT, latitude);
            mTimestamps.put(PIN_REQUEST_TIME, pinRequestTime);
        }
    }

    /**
     * Writes longitude, latitude, state code and time together on the first call; later calls are
     * ignored until reset.
     */
    public synchronized void setPinResponse(double longitude, double latitude, int code, long pinResponseTime) {
        if (mTimestamps.get(PIN_RESPONSE_LNG) == null) {
            mTimestamps.put(PIN_RESPONSE_LNG, longitude);
            mTimestamps.put(PIN_RESPONSE_LAT, latitude);
            mTimestamps.put(PIN_RESPONSE_STATE, code);
            mTimestamps.put(PIN_RESPONSE_TIME, pinResponseTime);
        }
    }

    /**
     * The parameter order is longitude then latitude, while latitude is the guard key. Results 2
     * and 3 follow the same pattern in their own slots.
     */
    public synchronized void setPinResult1(double resultLng, double resultLat) {
        if (mTimestamps.get(PIN_RESULT_LAT1) == null) {
            mTimestamps.put(PIN_RESULT_LAT1, resultLat);
            mTimestamps.put(PIN_RESULT_LNG1, resultLng);
        }
    }

    public synchronized void setPinResult2(double resultLng, double resultLat) {
        if (mTimestamps.get(PIN_RESULT_LAT2) == null) {
            mTimestamps.put(PIN_RESULT_LAT2, resultLat);
            mTimestamps.put(PIN_RESULT_LNG2, resultLng);
        }
    }

    public synchronized void setPinResult3(double resultLng, double resultLat) {
        if (mTimestamps.get(PIN_RESULT_LAT3) == null) {
            mTimestamps.put(PIN_RESULT_LAT3, resultLat);
            mTimestamps.put(PIN_RESULT_LNG3, resultLng);
        }
    }

    /**
     * Unlike the other setters this always calls reportIfNeeded, even when the annotation was
     * already recorded, so the first annotation update ends the round and sends the event.
     */
    public synchronized void setAnnotationUpdate(double longitude, double latitude, long annotationUpdateTime) {
        if (mTimestamps.get(ANNOTATION_UPDATE_LNG) == null) {
            mTimestamps.put(ANNOTATION_UPDATE_LNG, longitude);
            mTimestamps.put(ANNOTATION_UPDATE_LAT, latitude);
            mTimestamps.put(ANNOTATION_UPDATE_TIME, annotationUpdateTime);
        }
        reportIfNeeded();
    }

    /**
     * Later product IDs are ignored until reset, and the time is taken when the first ID is
     * stored.
     */
    public synchronized void setProductId(int productId) {
        if (mTimestamps.get(PRODUCT_ID) == null) {
            mTimestamps.put(PRODUCT_ID, productId);
            mTimestamps.put(ADD_PRODUCT_ID_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Keeps the first location error code and its time; later codes are dropped.
     */
    public synchronized void setLocFirstErrCode(int code) {
        if (mTimestamps.get(LOC_FIRST_ERR_CODE) == null) {
            mTimestamps.put(LOC_FIRST_ERR_CODE, code);
            mTimestamps.put(LOC_FIRST_ERR_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Keeps the first location-POI response code. The time is read from the clock here, not passed
     * in.
     */
    public synchronized void setLocationPoiResponseCode(int code) {
        if (mTimestamps.get(LOCATIONPOI_RESPONSE_CODE) == null) {
            mTimestamps.put(LOCATIONPOI_RESPONSE_CODE, code);
            mTimestamps.put(LOCATIONPOI_RESPONSE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Starts a new round: clears all metrics and allows the next reportIfNeeded to send again.
     */
    public synchronized void reset() {
        mTimestamps.clear();
        mEventSent = false;
    }

    public synchronized void reportIfNeeded() {
        // Missing time keys are filled with -1 so the event always carries them. Because these
        // become real map entries, the null-guarded setters for the same keys stop writing
        // afterwards.
        if (mTimestamps.get(MAP_CREATE_TIME) == null) {
            mTimestamps.put(MAP_CREATE_TIME, -1);
        }
        if (mTimestamps.get(MAP_INITIALIZE_TIME) == null) {
            mTimestamps.put(MAP_INITIALIZE_TIME, -1);
        }
        if (mTimestamps.get(LOC_FIRST_SHOW_TIME) == null) {
            mTimestamps.put(LOC_FIRST_SHOW_TIME, -1);
        }
        if (mTimestamps.get(MAP_SHOW_TIME) == null) {
            mTimestamps.put(MAP_SHOW_TIME, -1);
        }
        if (mTimestamps.get(PIN_REQUEST_TIME) == null) {
            mTimestamps.put(PIN_REQUEST_TIME, -1);
        }
        if (mTimestamps.get(PIN_RESPONSE_TIME) == null) {
            mTimestamps.put(PIN_RESPONSE_TIME, -1);
        }
        if (mTimestamps.get(ANNOTATION_UPDATE_TIME) == null) {
            mTimestamps.put(ANNOTATION_UPDATE_TIME, -1);
        }
        if (mTimestamps.get(ADD_PRODUCT_ID_TIME) == null) {
            mTimestamps.put(ADD_PRODUCT_ID_TIME, -1);
        }
        if (mTimestamps.get(LOC_FIRST_ERR_TIME) == null) {
            mTimestamps.put(LOC_FIRST_ERR_TIME, -1);
        }
        if (mTimestamps.get(INTERNAL_MAP_INITIALIZED_TIME) == null) {
            mTimestamps.put(INTERNAL_MAP_INITIALIZED_TIME, -1);
        }

        // Defaults are filled on every call, but the event goes out only on the first call after
        // construction or reset.
        if (!mEventSent) {
            Event event = Omega.newEvent("map_element_show_time");
            // The event gets every entry in the map, including coordinates, codes and the -1
            // placeholders.
            event.putAllAttrs(mTimestamps);
            event.putNetType();
            Omega.trackEvent(event);
            mEventSent = true;
        }
    }
}
