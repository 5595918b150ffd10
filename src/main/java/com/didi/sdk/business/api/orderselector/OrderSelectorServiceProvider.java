/*
 * Service contract for discovery by the service loader, which shows a selector and supplies a page
 * tag provider. It also holds Gson-mapped models: a config of tabs plus an image URL, and a tab
 * with value equality on type and name. A serializable info type turns its seconds interval into
 * milliseconds, with a lower bound and a fallback.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.BroadOrderSetting;
import com.didichuxing.foundation.service.annotation.ServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@ServiceProvider
public interface OrderSelectorServiceProvider {

    /**
     * Fallback refresh interval of 180000 ms, that is three minutes, used when the configured
     * value is too small.
     */
    long DEFAULT_REFRESH_INTERVAL_MS = 180000L;

    long MILLIS_PER_MINUTE = 60L * 1000L;

    /**
     * Configured intervals under 10 seconds are ignored in favour of the default.
     */
    long MIN_REFRESH_INTERVAL_SECONDS = 10L;

    long MILLIS_PER_SECOND = 1000L;

    void showSelector(int from, Context context, String token, String phone, String cartypes, String oids);

    BroadOrderSetting.PageTagProvider getPageTagProvider();

    class OrderSelectorConfig {
        @SerializedName("tabs")
        public List<OrderSelectorTab> tabs;
        @SerializedName("choose_order_diversion_url")
        public String imageUrl;
    }

    class OrderSelectorTab {
        @SerializedName("type")
        public int type = 0;
        @SerializedName("name")
        public String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OrderSelectorTab)) return false;
            OrderSelectorTab that = (OrderSelectorTab) o;
            // Tabs are equal when type matches and names are both null or equal by String.equals.
            if (type != that.type) return false;
            return name != null ? name.equals(that.name) : that.name == null;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal tabs hash alike, e.g. type 1 with
            // a null name gives 31.
            int result = type;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "OrderSelectorTab{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    '}';
        }
    }


    class CyborgDiversionInfo implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("arrows_icon_url")
        public String arrowsIconUrl;
        @SerializedName("bg_start_color")
        public String bgStartColor;
        @SerializedName("bg_end_color")
        public String bgEndColor;
        /**
         * Read from the time_interval key in seconds; when the key is absent it stays 0.
         */
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;

        /**
         * For example 30 gives 30000 ms, while 5 or a missing value of 0 falls below 10 and gives
         * 180000 ms.
         */
        public long getRefreshIntervalMillis() {
            if (refreshIntervalInSeconds >= MIN_REFRESH_INTERVAL_SECONDS) {
                return refreshIntervalInSeconds * MILLIS_PER_SECOND;
            }
            return DEFAULT_REFRESH_INTERVAL_MS;
        }
    }
}
