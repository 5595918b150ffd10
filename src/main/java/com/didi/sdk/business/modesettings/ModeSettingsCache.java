/*
 * A process-wide singleton that keeps the last successful ListenModeResponse in memory and as JSON
 * in key-value storage. It also holds derived values such as order mode, auto-grab flag, receive
 * level type and the destination, each under its own key. saveResponse always calls resetAll
 * before persisting a response, so stale destination data never survives a new save. Getters fall
 * back to fixed defaults when a key was never written.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.OtherData;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;

public final class ModeSettingsCache {
    /**
     * Key, inside the storage named below, under which the whole response is kept as JSON.
     */
    private static final String cacheKey = "mode_setting_sp";
    private static final String modeSettingConfigKey = "mode_setting_config";
    private static final String logPrefix = "ModeSettingSP -> ";
    public static final String flagShowAutoGrabKey = "flag_show_auto_grab";
    public static final String orderModeKey = "order_mode";
    public static final String orderShowAssignKey = "order_show_assign";
    public static final String orderAssignGrabKey = "order_assign_grab";
    private static final String defaultGrabModeKey = "default_grab_mode";
    private static final String showListenDestKey = "show_listen_dest";
    private static final String listenDestFlagKey = "listen_dest_flag";
    private static final String showListenAirportStationKey = "show_listen_airport_station";
    private static final String listenAirportStationFlagKey = "listen_airport_station_flag";
    public static final String autoGrabFlagKey = "auto_grab_flag";
    private static final String receiveLevelsTypeKey = "receiveLevelsType";
    private static final String destNameKey = "dest_name";
    private static final String destAddressKey = "dest_address";
    private static final String destLatKey = "dest_lat_d";
    private static final String destLngKey = "dest_lng_d";
    private static final String defaultAutoGrabFlagKey = "default_auto_grab_flag";
    private static final String orderSetShowListenModeKey = "order_set_show_listen_mode";
    /**
     * setOrderMode accepts only 1 to 3, so this default is the largest allowed value.
     */
    public static final int defaultOrderMode = 3;
    /**
     * Equals 268435456, returned by getReceiveLevelsType when nothing is stored.
     */
    private static final int defaultReceiveLevelsType = 1 << 28;

    private static ModeSettingsCache instance = null;
    /**
     * In-memory copy. It is set by persistResponse and cleared by clearCache.
     */
    private ListenModeResponse cachedResponse = null;
    /**
     * In-memory copy that takes priority over the stored name in getDestName.
     */
    private String destName;
    /**
     * Field initializers run before the constructor body, so preferences is ready when the
     * constructor calls getResponse.
     */
    private final StorageServiceProvider.Storage preferences = ModeSettingsHelper.getPreferences(modeSettingConfigKey);

    private ModeSettingsCache() {
        cachedResponse = getResponse();
    }

    public static synchronized ModeSettingsCache getInstance() {
        if (instance == null)
            instance = new ModeSettingsCache();
        return instance;
    }

    /**
     * resetAll runs first, so a null response or one without data leaves the cache empty and the
     * destination fields reset.
     */
    public void saveResponse(ListenModeResponse response) {
        resetAll();
        if (response != null && response.data != null) {
            persistResponse(response);
        }
    }

    /**
     * Lazily loads the stored response once. Later calls return the memory copy until clearCache
     * or saveResponse replaces it.
     */
    public ListenModeResponse getResponse() {
        if (cachedResponse == null) {
            synchronized (ModeSettingsCache.class) {
                if (cachedResponse == null) {
                    ListenModeResponse response = loadResponse();
                    // Re-saving rebuilds the derived keys from the loaded response. If nothing was
                    // stored or parsing failed, this only resets, and cachedResponse stays null so
                    // the next call tries the load again.
                    saveResponse(response);
                }
            }
        }
        return cachedResponse;
    }

    public ListenModeResponse loadResponse() {
        String json = preferences.getString(cacheKey, (String) null);
        if (TextUtil.isEmpty(json))
            return null;
        ListenModeResponse response = null;
        try {
            // Malformed JSON is logged and treated like an absent cache, returning null.
            response = new Gson().fromJson(json, ListenModeResponse.class);
        } catch (Exception e) {
            ModeSettingsHelper.logError("Failed to parse modesettings cache. ", e);
        }
        return response;
    }

    /**
     * Removes only the JSON and the memory copy. Derived keys such as the auto-grab flag keep
     * their values.
     */
    public void clearCache() {
        cachedResponse = null;
        preferences.remove(cacheKey);
    }

    public void setFlagShowAutoGrab(int flag) {
        preferences.putInt(flagShowAutoGrabKey, flag);
    }

    public int getFlagShowAutoGrab() {
        return preferences.getInt(flagShowAutoGrabKey, -1);
    }

    public void setOrderMode(int mode) {
        // Values outside 1 to 3 are ignored. For example, 0 or 4 leaves the previous mode stored.
        if (mode > 0 && mode < 4) {
            preferences.putInt(orderModeKey, mode);
        }
    }

    public int getOrderMode() {
        return preferences.getInt(orderModeKey, defaultOrderMode);
    }

    public void setOrderAssignGrab(int grab) {
        preferences.putInt(orderAssignGrabKey, grab);
    }

    public int getOrderAssignGrab() {
        return preferences.getInt(orderAssignGrabKey, -1);
    }

    public void setAutoGrabFlag(int flag) {
        preferences.putInt(autoGrabFlagKey, flag);
    }

    public int getAutoGrabFlag() {
        return preferences.getInt(autoGrabFlagKey, 0);
    }

    public void setOrderShowAssign(int show) {
        preferences.putInt(orderShowAssignKey, show);
    }

    public boolean isOrderShowAssign() {
        // An unset key reads as 1, so the assign option shows by default.
        return preferences.getInt(orderShowAssignKey, 1) == 1;
    }

    public void setOrderSetShowListenMode(int mode) {
        preferences.putInt(orderSetShowListenModeKey, mode);
    }

    public int getOrderSetShowListenMode() {
        return preferences.getInt(orderSetShowListenModeKey, 0);
    }

    public int getDefaultGrabMode() {
        return preferences.getInt(defaultGrabModeKey, -1);
    }

    public void setDefaultGrabMode(int mode) {
        preferences.putInt(defaultGrabModeKey, mode);
    }

    public int getDefaultAutoGrabFlag() {
        return preferences.getInt(defaultAutoGrabFlagKey, -1);
    }

    public void setDefaultAutoGrabFlag(int flag) {
        preferences.putInt(defaultAutoGrabFlagKey, flag);
    }

    public void setShowListenDest(int show) {
        preferences.putInt(showListenDestKey, show);
    }

    public int getShowListenDest() {
        return preferences.getInt(showListenDestKey, -1);
    }

    public void setListenDestFlag(int flag) {
        preferences.putInt(listenDestFlagKey, flag);
    }

    public void setShowListenAirportStation(int show) {
        preferences.putInt(showListenAirportStationKey, show);
    }

    public int getShowListenAirportStation() {
        return preferences.getInt(showListenAirportStationKey, -1);
    }

    public void setListenAirportStationFlag(int flag) {
        preferences.putInt(listenAirportStationFlagKey, flag);
    }

    public int getListenAirportStationFlag() {
        return preferences.getInt(listenAirportStationFlagKey, 1);
    }

    public void setReceiveLevelsType(int type) {
        preferences.putInt(receiveLevelsTypeKey, type);
    }

    public int getReceiveLevelsType() {
        return preferences.getInt(receiveLevelsTypeKey, defaultReceiveLevelsType);
    }

    public void setDestName(String destName) {
        this.destName = destName;
        preferences.putString(destNameKey, destName);
    }

    public void setDestAddress(String address) {
        preferences.putString(destAddressKey, address);
    }

    /**
     * Coordinates are stored as strings. getDestLat parses them back and gives 0 when the key is
     * missing or the text is unparsable.
     */
    public void setDestLat(double lat) {
        preferences.putString(destLatKey, Double.toString(lat));
    }

    public void setDestLng(double lng) {
        preferences.putString(destLngKey, Double.toString(lng));
    }

    public String getDestName() {
        // After resetAll the field is null, so the stored value is read, with "" when the key is
        // absent.
        return destName != null ? destName : preferences.getString(destNameKey, "");
    }

    public String getDestAddress() {
        return preferences.getString(destAddressKey, "");
    }

    public double getDestLng() {
        return parseCoordinate(preferences.getString(destLngKey, "0"));
    }

    public double getDestLat() {
        return parseCoordinate(preferences.getString(destLatKey, "0"));
    }

    /**
     * Clears the response cache and destination, sets assign-grab to -1 and order mode to 3.
     * Auto-grab flag, receive level type and the show flags are left untouched.
     */
    public void resetAll() {
        clearCache();
        setDestName(null);
        setDestAddress(null);
        setDestLat(0);
        setDestLng(0);
        setOrderAssignGrab(-1);
        setOrderMode(defaultOrderMode);
    }

    /**
     * Callers must pass a response with non-null data. The memory copy is set before serialising,
     * so it holds the response even if writing the JSON fails.
     */
    private void persistResponse(ListenModeResponse response) {
        this.cachedResponse = response;
        try {
            Gson gson = new Gson();
            preferences.putString(cacheKey, gson.toJson(response));
        } catch (Exception e) {
            ModeSettingsHelper.logError(logPrefix + "Failed to save mode settings json.", e);
        }
        final ListenModeResponse.ResponseData data = response.data;
        OtherData data2 = data.otherData;
        // otherData is optional. Without it the auto-grab flag and receive level type keep their
        // current values.
        if (data2 != null) {
            setAutoGrabFlag(data2.autoGrabFlag);
            setReceiveLevelsType(data2.receiveLevelType);
        }
        // Every persisted response sets order mode to 1, overriding the 3 written by resetAll just
        // before.
        setOrderMode(1);
        RealItems.Address address = findDestAddress(data);
        if (address != null) {
            setDestName(address.destName);
            setDestAddress(address.destAddress);
            setDestLat(parseCoordinate(address.destLat));
            setDestLng(parseCoordinate(address.destLng));
        }
    }

    /**
     * Walks the nested path and returns null as soon as any link is missing, so responses without
     * a real destination leave the reset destination in place.
     */
    private RealItems.Address findDestAddress(ListenModeResponse.ResponseData responseData) {
        return responseData.realOrder == null ? null
                : responseData.realOrder.items == null ? null
                : responseData.realOrder.items.realDest == null ? null
                : responseData.realOrder.items.realDest.destSetBoxData == null ? null
                : responseData.realOrder.items.realDest.destSetBoxData.addrInfo == null ? null
                : responseData.realOrder.items.realDest.destSetBoxData.addrInfo.value;
    }

    /**
     * Any parse failure, including a null string, gives 0. For example, "39.9" gives 39.9 and
     * "abc" gives 0.
     */
    private double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
