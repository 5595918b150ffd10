/*
 * Immutable prepay view actions. Each is a PrePayViewIntent, so all of them travel to the prepay
 * presenter on one typed path, and receivers tell them apart by subclass.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * The prepay view's user actions: open a link, pick a channel, pay, quit.
 */
public abstract class PayViewIntent implements PrePayViewIntent {

    /** Open a channel's web page. */
    public static class WebIntent extends PayViewIntent {
        private final int channelId;
        private final String url;

        public WebIntent(int channelId, String url) {
            // The channel id is stored but has no getter, so receivers can read only the URL.
            this.channelId = channelId;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A channel was checked or unchecked. */
    public static class PayAction extends PayViewIntent {
        private final int payMethod;
        private final boolean checked;

        public PayAction(int payMethod, boolean checked) {
            // The int given when the row was checked or unchecked, passed on unchanged.
            this.payMethod = payMethod;
            this.checked = checked;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /** Pay now. */
    public static class PayIntent extends PayViewIntent {
    }

    /** The user left the page before paying. */
    public static class QuitIntent extends PayViewIntent {
    }
}
