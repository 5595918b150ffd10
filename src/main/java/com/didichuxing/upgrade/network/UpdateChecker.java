/*
 * check does the HTTP call and the parsing synchronously. It wraps the outcome in a Callback
 * lambda without calling it, so the caller picks the thread on which the result lands.
 */
package com.didichuxing.upgrade.network;

import com.didichuxing.upgrade.check.Callback;
import com.didichuxing.upgrade.check.UpgradeChecker;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.util.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the upgrade server whether a newer version exists (path upgrade/check, the common
 * parameters as query). check() runs on the caller's thread and gives back the result's delivery.
 */
public class UpdateChecker {
    static final String PATH = "upgrade/check";

    /**
     * Adds nothing to CheckCallback.
     */
    public interface Callback extends UpgradeChecker.CheckCallback {
    }

    private final Map<String, String> params;
    private final UpgradeChecker.CheckCallback callback;

    public UpdateChecker(Map<String, String> params, UpgradeChecker.CheckCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public com.didichuxing.upgrade.check.Callback check() {
        final int error;
        try {
            JSONObject reply = new JSONObject(UpgradeHttp.get(PATH, params));
            JSONObject data = reply.optJSONObject("data");
            // A reply of {"errno":5}, or one without data, takes the refused path and gives error
            // 2.
            if (reply.optInt("errno", -1) == 0 && data != null) {
                final UpdateInfo info = UpdateInfo.fromJson(data);
                return () -> callback.onCheckResult(info);
            }
            error = 2;
        } catch (IOException e) {
            Logger.error("UpgradeSDK", "check failed: " + e);
            return () -> callback.onError(1);
        } catch (Exception e) {
            Logger.error("UpgradeSDK", "check reply unreadable: " + e);
            return () -> callback.onError(3);
        }
        return () -> callback.onError(error);
    }
}
