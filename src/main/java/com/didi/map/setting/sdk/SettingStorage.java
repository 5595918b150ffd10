/*
 * A single cached MapSettingData backed by one SharedPreferences entry holding Gson JSON. The
 * constructor loads it once, getSettingData returns the cached object, and saveSettingData
 * replaces the cache and writes it back.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.google.gson.Gson;

/** Keeps the signed-in driver's settings on the device between runs. */
public class SettingStorage {
    private static final String NAME = "map_setting_storage";
    private static final String KEY = "setting_data";
    private static SettingStorage instance;
    private final SharedPreferences prefs;
    private MapSettingData data;

    private SettingStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        try {
            // Stored JSON that cannot be parsed is treated as nothing stored rather than failing
            // the singleton's creation.
            data = new Gson().fromJson(prefs.getString(KEY, null), MapSettingData.class);
        } catch (RuntimeException e) {
            data = null;
        }
    }

    public static synchronized SettingStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SettingStorage(context);
        }
        return instance;
    }

    /** The stored settings, null when none were stored; changes are kept by saveSettingData. */
    public MapSettingData getSettingData() {
        return data;
    }

    public void saveSettingData(MapSettingData settingData) {
        data = settingData;
        // apply writes in the background, so the cache is current at once while the disk catches
        // up; null clears the stored entry.
        prefs.edit().putString(KEY, settingData == null ? null : new Gson().toJson(settingData)).apply();
    }
}
