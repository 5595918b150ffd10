/*
 * Generic over the message type; MsgBoxModel uses it with MsgBoxData.GetMsgBox.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model;

/** Told the message one status request brought (onUpdate), or that there is none (onClear). */
public interface StatusBarListener<T> {
    void onUpdate(T data);

    void onClear();
}
