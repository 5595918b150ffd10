/*
 * Declares a single no-argument onClose callback for implementers.
 */
package com.fennevex.pay.pay.view;

public interface ClosePageListener {

    void onClose();
}
