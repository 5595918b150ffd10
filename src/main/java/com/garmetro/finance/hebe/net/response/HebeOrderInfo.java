/*
 * Order data parsed by Gson from the order query, read only through its getters. The nested
 * Discount supplies the rightsId that goes with a pay request, along with an actual amount held as
 * a long.
 */
package com.garmetro.finance.hebe.net.response;

public class HebeOrderInfo {
    private String orderId;
    private String sourceScene;

    public String getOrderId() {
        return orderId;
    }

    public String getSourceScene() {
        return sourceScene;
    }

    public static class Discount {
        private String rightsId;
        private long actualAmount;

        public String getRightsId() {
            return rightsId;
        }

        public long getActualAmount() {
            return actualAmount;
        }
    }
}
