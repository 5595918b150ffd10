/*
 * Holds what ReportHistoryLauncher needs. context and data are fixed by the constructor, while the
 * other fields are package-private and filled by Builder or by code in this package. Each field
 * becomes one query parameter of the history page, and a null field is left out.
 */
package com.didi.sdk.keyreport.history;

import android.content.Context;

import com.didi.sdk.business.api.LocationServiceProvider;

/**
 * What the history of the driver's road reports is opened with.
 */
public class ReportHistoryParameter {
    /**
     * Needed to open the page, and launch does nothing when it is null.
     */
    final Context context;
    String phone;
    String cityId;
    String token;
    /**
     * Sent as lat and lng when present.
     */
    LocationServiceProvider.Location location;
    final String data;
    String serviceType;

    public ReportHistoryParameter(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Collects fields in any order, and any field left unset stays null and is skipped in the
     * address.
     */
    public static class Builder {
        private Context context;
        private String phone;
        private String cityId;
        private String token;
        private LocationServiceProvider.Location location;
        private String data;
        private String serviceType;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder cityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder location(LocationServiceProvider.Location location) {
            this.location = location;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder serviceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public ReportHistoryParameter build() {
            // context and data go through the constructor because they are final, and the rest are
            // copied afterward. Later changes to the builder do not reach the built object.
            ReportHistoryParameter param = new ReportHistoryParameter(context, data);
            param.phone = phone;
            param.cityId = cityId;
            param.token = token;
            param.location = location;
            param.serviceType = serviceType;
            return param;
        }
    }
}
