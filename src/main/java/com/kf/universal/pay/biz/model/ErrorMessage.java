/*
 * Plain holder for an error's text and code, with up to two buttons, each pairing a label with the
 * click listener the view attaches.
 */
package com.kf.universal.pay.biz.model;

import android.view.View;

/**
 * An error the pay views show: its message and code, and the confirm button's text and action.
 */
public class ErrorMessage {

    public String message;
    public int errorCode;
    public ConfirmButton confirmBtn;
    /** Shown instead of the confirm button when set. */
    public ConfirmButton cancelBtn;

    /**
     * This is an inner, non-static class, so a ConfirmButton is created through an ErrorMessage
     * instance, as in message.new ConfirmButton(text, listener).
     */
    public class ConfirmButton {
        public String text;
        public View.OnClickListener listener;

        public ConfirmButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
