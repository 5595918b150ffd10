/*
 * Declares the single-method listener that the dialog's OK button notifies.
 */
package com.didi.payment.base.view;

/**
 * The wallet's dialog; its OK button tells an OnOkListener.
 */
public class CommonDialog {

    public interface OnOkListener {
        void onOk();
    }
}
