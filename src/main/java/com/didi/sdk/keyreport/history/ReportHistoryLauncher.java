/*
 * Builds the report-history page address from the request environment's base URL and the
 * parameter's fields, then opens it through the web service with the parameter's context.
 */
package com.didi.sdk.keyreport.history;

import android.net.Uri;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.WebService;

/**
 * Opens the history of the driver's road reports: the server's history page, asked with the
 * parameter's fields.
 */
public final class ReportHistoryLauncher {
    static final String PATH = "trafficreport/history";

    private ReportHistoryLauncher() {
    }

    public static void launch(ReportHistoryParameter param) {
        // Without a context there is nothing to open the page from, so the call does nothing.
        if (param == null || param.context == null) {
            return;
        }
        WebService.getInstance().openUrl(param.context, buildUrl(param));
    }

    static String buildUrl(ReportHistoryParameter param) {
        // appendEncodedPath adds the path as given, without escaping, while the query values added
        // below are encoded.
        Uri.Builder builder = Uri.parse(RequestEnvService.getInstance().getBaseUrl()).buildUpon().appendEncodedPath(PATH);
        // The query order is token, phone, city_id, service_type, lat, lng, data, and a null field
        // leaves its key out entirely.
        append(builder, "token", param.token);
        append(builder, "phone", param.phone);
        append(builder, "city_id", param.cityId);
        append(builder, "service_type", param.serviceType);
        // The coordinates are sent only as a pair, and only when a location is set.
        if (param.location != null) {
            builder.appendQueryParameter("lat", String.valueOf(param.location.getLatitude()));
            builder.appendQueryParameter("lng", String.valueOf(param.location.getLongitude()));
        }
        append(builder, "data", param.data);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
