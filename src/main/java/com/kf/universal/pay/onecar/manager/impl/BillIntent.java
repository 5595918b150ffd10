/*
 * Immutable bill card actions that a handler tells apart by subclass. The three URL-carrying kinds
 * have the same single field and differ only in type, so the subclass alone decides which page is
 * opened.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * What the user asks of a bill card: reload the bill, open its web page or its coupons.
 */
public abstract class BillIntent {

    /** Reload the bill detail. */
    public static class BillDetailIntent extends BillIntent {
        /**
         * Fixed at construction; tells the handler whether the reload shows a loading state.
         */
        private final boolean showLoading;

        public BillDetailIntent(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public boolean isShowLoading() {
            return showLoading;
        }
    }

    /** Open a page of the bill. */
    public static class WebBillIntent extends BillIntent {
        private final String url;

        public WebBillIntent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Open the coupons page. */
    public static class CouponsIntent extends BillIntent {
        private final String url;

        public CouponsIntent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Open the page that explains the price. */
    public static class BillExplainIntent extends BillIntent {
        private final String url;

        public BillExplainIntent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
