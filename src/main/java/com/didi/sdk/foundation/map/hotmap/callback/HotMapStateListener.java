/*
 * Notified on show, hide and reset, and on each visibility change with the new state.
 */
package com.didi.sdk.foundation.map.hotmap.callback;

/**
 * 设置热力图隐藏或者显示的监听
 */
public interface HotMapStateListener {

     void onShow();

     void onHide();

     void onVisibilityChanged(boolean visiable);

     void onReset();
}
