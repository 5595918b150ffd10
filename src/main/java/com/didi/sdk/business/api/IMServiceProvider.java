/*
 * Contract for order chat, in which callers check support, may prepare a session early, look up
 * its id, open the chat screen and listen for connection-state changes, seeing orders only through
 * the small IMOrderInfo view.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Chat between the driver and the passenger of an order.
 */
public interface IMServiceProvider {

    /** Whether chat is offered at all. */
    boolean isIMSupported();

    /** Opens the chat of the order's session ahead of use. */
    void prepareSession(IMOrderInfo order);

    /** The id of the order's chat session, or null. */
    String getSessionId(IMOrderInfo order);

    /** Shows the chat with the order's passenger. */
    void openChat(Context context, IMOrderInfo order);

    /** The listener hears each change of the chat connection's state from now on. */
    void addIMStatusListener(IMStatusListener listener);

    /** What chat needs to know of an order. */
    interface IMOrderInfo {
        String getOrderId();

        int getOrderStatus();

        int getProductId();
    }

    /** Told when the chat connection's state changes. */
    interface IMStatusListener {
        void onStatusChanged(int status);
    }

    /** Which contact buttons (chat, call) an order's card shows. */
    class ContactBtnControlInfo {
        /**
         * Set once at construction and never changed.
         */
        public final int type;

        public ContactBtnControlInfo(int type) {
            this.type = type;
        }
    }
}
