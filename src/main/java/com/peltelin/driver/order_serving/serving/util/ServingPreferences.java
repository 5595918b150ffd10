/*
 * Exposes the "serving_preference" store as a PreferenceManager.Preference by forwarding every
 * interface method to one static delegate. It also adds typed accessors for the charging order id
 * and the protocol-confirmed flag. getInstance lazily creates a single shared wrapper, but because
 * the delegate is static, any instance reads and writes the same data.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Parcelable;

import com.peltelin.driver.util.PreferenceManager;
import com.peltelin.driver.util.PreferenceManager.Preference;

public class ServingPreferences implements PreferenceManager.Preference {

    public static final String DAEMON_SERVICE_NAME = "daemon_service";
    private static final String SERVING_PREFERENCE_NAME = "serving_preference";
    /**
     * Created once when the class loads; every read, write and listener goes through this object.
     */
    private static final PreferenceManager.Preference preference = PreferenceManager.Factory.of(SERVING_PREFERENCE_NAME);
    private static ServingPreferences instance = null;
    private static final String CONFIRM_PROTOCOL_FLAG = "confirmProtocolFlag";
    private static final String CHARGING_OID = "charging_oid";

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized ServingPreferences getInstance() {
        if(instance == null) {
            instance = new ServingPreferences();
        }
        return instance;
    }

    @Override
    public void clear() {
        // Clears the whole serving store, including the charging oid and the protocol flag.
        preference.clear();
    }

    @Override
    public boolean contains(String key) {
        return preference.contains(key);
    }

    @Override
    public void remove(String key) {
        preference.remove(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preference.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preference.putBoolean(key, value);
    }

    /**
     * The set* variants return whatever the delegate returns, which is the backing Preference, not
     * this wrapper. Calls chained on that result go straight to the store.
     */
    @Override
    public Preference setBoolean(String key, boolean value) {
        return preference.setBoolean(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preference.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        preference.putInt(key, value);
    }

    @Override
    public Preference setInt(String key, int value) {
        return preference.setInt(key, value);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return preference.getFloat(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        preference.putFloat(key, value);
    }

    @Override
    public Preference setFloat(String key, float value) {
        return preference.setFloat(key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preference.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        preference.putLong(key, value);
    }

    @Override
    public Preference setLong(String key, long value) {
        return preference.setLong(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preference.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        preference.putString(key, value);
    }

    @Override
    public Preference setString(String key, String value) {
        return preference.setString(key, value);
    }

    /**
     * Parcelable and Object values are handled entirely by the delegate; this wrapper adds no
     * conversion.
     */
    @Override
    public <T extends Parcelable> T getParcelable(String key, T defaultValue) {
        return preference.getParcelable(key, defaultValue);
    }

    @Override
    public <T extends Parcelable> void putParcelable(String key, T value) {
        preference.putParcelable(key, value);
    }

    @Override
    public <T extends Parcelable> Preference setParcelable(String key, T value) {
        return preference.setParcelable(key, value);
    }

    @Override
    public Object getObject(String key, Object defaultValue) {
        return preference.getObject(key, defaultValue);
    }

    @Override
    public void putObject(String key, Object value) {
        preference.putObject(key, value);
    }

    @Override
    public Preference setObject(String key, Object value) {
        return preference.setObject(key, value);
    }

    /**
     * Listeners are registered on the delegate, so a change made through this wrapper reaches
     * them.
     */
    @Override
    public void registerListener(Listener listener) {
        preference.registerListener(listener);
    }

    public void setChargingOid(String oid){
        putString(CHARGING_OID, oid);
    }

    /**
     * Returns null when no charging oid has been stored.
     */
    public String getChargingOid() {
        return getString(CHARGING_OID, null);
    }

    /**
     * Defaults to false when the flag was never stored or has been cleared.
     */
    public boolean isProtocolConfirmed() {
        return getBoolean(CONFIRM_PROTOCOL_FLAG, false);
    }

    /**
     * Removes the key instead of writing false, so contains() reports false afterwards and
     * isProtocolConfirmed falls back to its default.
     */
    public void clearProtocolConfirmed() {
        remove(CONFIRM_PROTOCOL_FLAG);
    }

}
