/*
 * Serves the server-side app configuration from a named key-value storage and derives the server's
 * time from an offset. update asks BizServerConfigBiz for the configuration. UpdateCallback writes
 * the reply's data object into storage, both whole and key by key, and records the server-time
 * offset. getString and the typed getters then read those entries back. The offset lives only in
 * memory, so getServerTime equals the device clock until an update has succeeded since start.
 */
package com.didi.sdk.business.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.ServerConfigHolder;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.config.api.BizServerConfigBiz;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The server's configuration of the driver's app: fetched on update, kept in storage so the last
 * one holds after a restart, read by key. The server's clock is learned from each reply.
 */
public class ConfigServiceProviderImpl implements ConfigServiceProvider {
    static final String CONFIG_PATH = "dGetBizConfig/index";
    static final String STORE_NAME = "server_config";
    static final String KEY_LOCAL_CONFIG = "local_config";
    static final String KEY_SERVER_TIME = "server_time";
    static final String KEY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";

    private final ServerConfig serverConfig = new ServerConfig();
    /**
     * Server time minus device time, in milliseconds, taken from each reply that carries
     * server_time; it is 0 until then.
     */
    private volatile long serverTimeOffset;

    @Override
    public ServerConfigHolder getServerConfig() {
        return serverConfig;
    }

    @Override
    public long getServerTime() {
        // For example, an offset of -2000 with a device clock of 1000000 gives 998000.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    @Override
    public String getCityId() {
        return LocationService.getInstance().getCityId();
    }

    @Override
    public String getVersionCode() {
        Context context = AppContextService.getInstance().getContext();
        // Null when no context is set yet or the package lookup fails; otherwise the int
        // versionCode as a decimal string.
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static StorageServiceProvider.Storage storage() {
        // May return null, and every caller here checks for that.
        return KVStorageService.getInstance().getStorage(STORE_NAME);
    }

    final class ServerConfig implements ServerConfigHolder {
        @Override
        public String getString(String key) {
            StorageServiceProvider.Storage storage = storage();
            // A missing storage and a missing key both read as null.
            return storage != null ? storage.getString(key, null) : null;
        }

        @Override
        public String getLocalConfig() {
            return getString(KEY_LOCAL_CONFIG);
        }

        @Override
        public String getCustomerServicePhone() {
            return getString(KEY_CUSTOMER_SERVICE_PHONE);
        }

        @Override
        public void update(Callback callback) {
            // The reply arrives in UpdateCallback; passing ConfigServiceProviderImpl.this lets
            // that static class set this provider's offset.
            BizServerConfigBiz.Companion.doGetConfig(CONFIG_PATH, new UpdateCallback(ConfigServiceProviderImpl.this, callback));
        }
    }

    /** Keeps the reply's data: the whole object as the local config and each value under its key. */
    static final class UpdateCallback implements NetRequestCallback<String> {
        final ConfigServiceProviderImpl owner;
        final ServerConfigHolder.Callback callback;

        UpdateCallback(ConfigServiceProviderImpl owner, ServerConfigHolder.Callback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onReceiveResponse(String path, String response) {
            StorageServiceProvider.Storage storage = storage();
            try {
                JSONObject reply = new JSONObject(response);
                JSONObject data = reply.optJSONObject("data");
                // Any errno other than 0 counts as failure and nothing is written; a missing errno
                // reads as -1, and a missing data object or storage fails the same way.
                if (reply.optInt("errno", -1) != 0 || data == null || storage == null) {
                    fail();
                    return;
                }
                // The whole object is stored first, then each top-level key on its own. Nested
                // values are kept as their JSON text: data {"a":1,"b":{"c":2}} stores a as "1" and
                // b as {"c":2}. Keys missing from this reply keep their older values.
                storage.putString(KEY_LOCAL_CONFIG, data.toString());
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    storage.putString(key, data.optString(key));
                }
                if (data.has(KEY_SERVER_TIME)) {
                    // For example, server_time 1000500 read while the device shows 1000000 sets
                    // the offset to 500. A non-numeric value makes getLong throw, which ends in
                    // fail() after the storage writes above have already happened.
                    owner.serverTimeOffset = data.getLong(KEY_SERVER_TIME) - System.currentTimeMillis();
                }
            } catch (JSONException e) {
                fail();
                return;
            }
            // The callback is optional; a null callback is skipped on both the success and failure
            // paths.
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onReceiveError(String path, BaseNetResponse response) {
            fail();
        }

        private void fail() {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
