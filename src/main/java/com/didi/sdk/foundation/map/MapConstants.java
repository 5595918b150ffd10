/*
 * Keys and identifiers for map services; VERSION_CODE and LicenseInfo.LICENSE_VERSION_CODE are
 * parsed from the configured version code when each interface is initialized, and a non-numeric
 * value throws there.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.ConfigService;

public interface MapConstants {

    interface LicenseInfo {
        String LICENSE_FLAG = "2";
        String LICENSE_KEY = "YOUR_LICENSE_KEY";
        int LICENSE_VERSION_CODE = Integer.parseInt(ConfigService.getInstance().getVersionCode());
    }

    String APP_KEY = "YOUR_APP_KEY";
    String SIGN_SALT = "YOUR_SIGN_SALT";
    String ACTION_MAP_PUSH_REQ = "action_map_push_req";
    int VERSION_CODE = Integer.parseInt(ConfigService.getInstance().getVersionCode());
    long MAP_ID = 566419650906998L;
}
