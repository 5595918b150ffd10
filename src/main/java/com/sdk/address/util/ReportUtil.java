/*
 * Reporting needs three things: a param, a user-info callback, and a non-empty user id from it; if
 * any is missing the result is false.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.sdk.poibase.AddressParam;

/** Whether a page may offer the POI report: a report is filed in a signed-in user's name. */
public class ReportUtil {

    public static boolean isNeedReport(AddressParam param) {
        return param != null && param.getUserInfoCallback != null
                && !TextUtils.isEmpty(param.getUserInfoCallback.getUserId());
    }
}
