/*
 * Callback interface with argument-free confirm and cancel methods for a caller to implement.
 */
package com.didi.api.callback;

public interface ResultCallback {
    void onConfirm();
    void onCancel();
}
