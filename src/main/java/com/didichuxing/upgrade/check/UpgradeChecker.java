/*
 * Holds only the CheckCallback interface; the private constructor keeps the class from being
 * instantiated.
 */
package com.didichuxing.upgrade.check;

import com.didichuxing.upgrade.model.UpdateInfo;

/**
 * The result of an update check.
 */
public final class UpgradeChecker {
    private UpgradeChecker() {
    }

    public interface CheckCallback {
        void onCheckResult(UpdateInfo info);

        /** errorCode: 1 network failure, 2 the server refused, 3 the reply could not be read. */
        void onError(int errorCode);
    }
}
